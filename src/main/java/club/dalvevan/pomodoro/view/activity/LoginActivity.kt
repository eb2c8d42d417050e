package club.dalvevan.pomodoro.view.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.view.login.AuthUserDataFragment
import club.dalvevan.pomodoro.view.login.LoginFragment

/**
 * Login by phone and SMS code (LoginFragment), then, for a new user or when started with
 * FILL_DATA, the user data form (AuthUserDataFragment), which opens MainActivity when saved.
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        if (savedInstanceState == null) {
            if (intent.getBooleanExtra(FILL_DATA, false)) showUserDataForm() else show(LoginFragment())
        }
    }

    fun showUserDataForm() {
        show(AuthUserDataFragment())
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.login_container, fragment)
            .commit()
    }

    companion object {
        const val FILL_DATA = "FILL_DATA"
    }
}

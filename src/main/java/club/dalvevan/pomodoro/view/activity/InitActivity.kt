package club.dalvevan.pomodoro.view.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.ConfigHelper
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductAllergenRepository
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductLabelRepository

import dagger.android.AndroidInjection

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * The splash screen of a fresh start: reads the config and, for a signed-in user, loads the
 * product labels and allergens, then opens MainActivity with the extras it was given.
 */
class InitActivity : AppCompatActivity() {

    @Inject
    lateinit var configHelper: ConfigHelper

    @Inject
    lateinit var loginSharedPrefHelper: LoginSharedPrefHelper

    @Inject
    lateinit var productLabelRepository: ProductLabelRepository

    @Inject
    lateinit var productAllergenRepository: ProductAllergenRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_init)

        lifecycleScope.launch {
            configHelper.generalConfig
            // Failed loads are left to the screens that show them, which load again.
            if (loginSharedPrefHelper.token.isNotEmpty()) {
                productLabelRepository.getProductLabels()
                productAllergenRepository.getProductAllergens()
            }
            openMainActivity()
        }
    }

    private fun openMainActivity() {
        val mainIntent = Intent(this, MainActivity::class.java)
        intent.extras?.let { mainIntent.putExtras(it) }
        mainIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(mainIntent)
        finish()
    }
}

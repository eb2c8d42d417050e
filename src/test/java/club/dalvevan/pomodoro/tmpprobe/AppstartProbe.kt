package club.dalvevan.pomodoro.tmpprobe

import android.widget.EditText
import android.widget.Spinner
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.view.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AppstartProbe {
    @Test
    fun flow() {
        Host.startBackend()
        val login = Host.launch(MainActivity::class.java)
        println("P1 " + login.javaClass.simpleName)
        val phone = "+37360000123"
        login.findViewById<EditText>(R.id.login_phone_et).setText(phone)
        login.findViewById<android.view.View>(R.id.login_get_code_btn).performClick()
        Host.idle(1500)
        println("P2 " + Host.texts(login.window.decorView))
        val code = BackendServer.smsCode(phone)
        login.findViewById<EditText>(R.id.login_code_et).setText("0000")
        login.findViewById<android.view.View>(R.id.login_continue_btn).performClick()
        Host.idle(1500)
        println("P3 wrong " + Host.texts(login.window.decorView))
        login.findViewById<EditText>(R.id.login_code_et).setText(code)
        login.findViewById<android.view.View>(R.id.login_continue_btn).performClick()
        Host.idle(2500)
        println("P4 form " + Host.texts(login.window.decorView))
        val layout = login.findViewById<android.view.ViewGroup>(R.id.user_data_layout)
        val inputs = mutableListOf<EditText>(); var spinner: Spinner? = null
        fun walk(v: android.view.View) { if (v is EditText && v.visibility == 0) inputs += v; if (v is Spinner && v.visibility == 0) spinner = v; if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        walk(layout)
        inputs.getOrNull(0)?.setText("Ana"); inputs.getOrNull(1)?.setText("Pop"); spinner?.setSelection(1)
        Host.idle(300)
        val save = login.findViewById<android.view.View>(R.id.fragment_userdata_save_btn)
        println("P5 save enabled " + save.isEnabled + " inputs=" + inputs.size + " spinner=" + (spinner != null))
        Host.screenshot(login, File("target/probe-form.png"))
        save.performClick()
        Host.idle(2500)
        val next = shadowOf(Host.app()).nextStartedActivity
        println("P6 next " + next?.component?.className)
        val main = Host.launch(next)
        Host.idle(2500)
        println("P7 " + main.javaClass.simpleName + " " + Host.texts(main.window.decorView))
        Host.screenshot(main, File("target/probe-main.png"))
        // relaunch in a "new process"
        MainActivity.isInitialized = false
        val again = Host.launch(MainActivity::class.java)
        Host.idle(2500)
        println("P8 relaunch " + again.javaClass.simpleName + " " + Host.texts(again.window.decorView))
    }
}

/*
 * Starts the backend, clears MainActivity.isInitialized and launches MainActivity, then checks
 * where the launch ends for each saved login state. Without a token, Host.started must record four
 * activities in order, passing through InitActivity and MainActivity before LoginActivity. With a
 * token, MainActivity stays. When needToFillUserData is also set, the launch ends in LoginActivity
 * with FILL_DATA true.
 */
package club.dalvevan.pomodoro.jobs

import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.InitActivity
import club.dalvevan.pomodoro.view.activity.LoginActivity
import club.dalvevan.pomodoro.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** App, then MainActivity through InitActivity to login, or to the main screen with a token. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartTest {

    @Before
    fun setUp() {
        Host.startBackend()
        // The flag belongs to the class, not to an instance, so a value left by an earlier test
        // would otherwise carry into this one.
        MainActivity.isInitialized = false
    }

    @Test
    fun freshStartWithoutTokenGoesThroughInitToLogin() {
        val screen = Host.launch(MainActivity::class.java)
        assertEquals(listOf(MainActivity::class.java, InitActivity::class.java, MainActivity::class.java, LoginActivity::class.java),
            Host.started.map { it.get().javaClass })
        assertTrue(screen is LoginActivity)
    }

    @Test
    fun savedTokenOpensMainScreenAndIncompleteDataOpensTheForm() {
        val prefs = LoginSharedPrefHelper(Host.app())
        prefs.saveToken("token-alice")
        assertTrue(Host.launch(MainActivity::class.java) is MainActivity)

        prefs.setNeedToFillUserData(true)
        val form = Host.launch(MainActivity::class.java)
        assertTrue(form is LoginActivity && form.intent.getBooleanExtra(LoginActivity.FILL_DATA, false))
    }
}

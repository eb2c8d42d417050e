/*
 * Launches with a token and needToFillUserData set, which lands on LoginActivity's user data form,
 * and fills its first two visible EditTexts. The save button must stay disabled until both names
 * are set. A first save with an injected 500 must show the server error toast and leave the button
 * enabled for a retry. The retry starts MainActivity, which is launched from the recorded intent
 * and must load the saved names.
 */
package club.dalvevan.pomodoro.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.LoginActivity
import club.dalvevan.pomodoro.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

/** The user data form of a first login, saved only when valid; a failed save can be retried. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UserDataTest {

    @Before
    fun setUp() {
        Host.startBackend()
        MainActivity.isInitialized = false
    }

    @Test
    fun newUserFillsInTheFormAndReachesTheMainScreen() {
        LoginSharedPrefHelper(Host.app()).apply { saveToken("token-bob"); needToFillUserData = true }
        val form = Host.launch(MainActivity::class.java) as LoginActivity
        Host.idle(1000)
        // The city field already shows Riverton, so only the two names have to be entered.
        assertTrue(Host.texts(form.window.decorView).containsAll(listOf("First name", "Last name", "City", "Riverton")))
        // inputs lists the EditTexts in view order, so the first two are taken as first and last
        // name.
        val (first, last) = form.findViewById<ViewGroup>(R.id.user_data_layout).inputs()
        val save = form.findViewById<View>(R.id.fragment_userdata_save_btn)
        assertFalse(save.isEnabled)
        first.setText("Bob")
        assertFalse(save.isEnabled)
        last.setText("Brown")
        assertTrue(save.isEnabled)

        BackendServer.injectFault(500, 0)
        save.performClick()
        Host.idle(800)
        // The button is still enabled after the failure, so the same button can retry.
        assertTrue(save.isEnabled)
        assertEquals(form.getString(R.string.network_error_server, 500), ShadowToast.getTextOfLatestToast())

        save.performClick()
        Host.idle(800)
        // Robolectric records started activities without creating them, so the recorded intent is
        // launched here.
        val main = Host.launch(shadowOf(Host.app()).nextStartedActivity) as MainActivity
        Host.idle(800)
        assertEquals("Bob", main.sharedViewModel.userData.value?.firstName)
        assertEquals("Brown", main.sharedViewModel.userData.value?.lastName)
    }

    /**
     * Skips any subtree that is not visible, so hidden fields never shift the first and last
     * positions.
     */
    private fun View.inputs(): List<EditText> = when {
        visibility != View.VISIBLE -> emptyList()
        this is EditText -> listOf(this)
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).inputs() }
        else -> emptyList()
    }
}

/*
 * Follows one login through LoginActivity with RxJava's computation scheduler replaced by a
 * TestScheduler, so time-based work moves only when the test advances the clock. The policy link
 * must first open a confirmation dialog before any browser intent is started. The phone number
 * then requests a code, and the timer and resend button swap places at 30 seconds; a resend
 * restarts the timer. The code from BackendServer is delivered through an SMS Retriever broadcast
 * and a consent result, first with an extra digit to get the wrong-code error. It is then typed
 * correctly to get a new token and the user data form.
 */
package club.dalvevan.pomodoro.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.LoginActivity
import club.dalvevan.pomodoro.view.activity.MainActivity
import club.dalvevan.pomodoro.view.login.AuthUserDataFragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import stubs.backend.BackendServer
import java.util.concurrent.TimeUnit

/** The policy link, phone, SMS code with the 30 s resend timer, a wrong code from the SMS, then the right one. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LoginTest {

    /**
     * A virtual clock handed to RxJava in setUp. It stays at time zero until advanceTimeBy is
     * called.
     */
    private val clock = TestScheduler()

    @Before
    fun setUp() {
        Host.startBackend()
        MainActivity.isInitialized = false
        // This is set before launch so any computation-scheduled timer created during the test
        // runs on the clock. RxJavaPlugins.reset in tearDown restores the default schedulers for
        // other tests.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun logInWithTheCodeFromTheSms() {
        // There is no token, so launching MainActivity is expected to end in LoginActivity; the
        // cast checks that redirect.
        val login = Host.launch(MainActivity::class.java) as LoginActivity
        fun <T : View> view(id: Int) = login.findViewById<T>(id)
        val phone = "+15550100001"
        val started = shadowOf(Host.app())
        view<View>(R.id.login_policy_tv).performClick()
        Host.idle()
        // nextStartedActivity is null when nothing was started, so the first tap alone must not
        // open a browser.
        assertNull("asks first", started.nextStartedActivity)
        val dialog = login.supportFragmentManager.findFragmentById(R.id.login_container)!!.childFragmentManager
            .findFragmentByTag("OpenWebsiteDialog") as DialogFragment
        dialog.requireView().findViewById<View>(R.id.dialog_template_ok_btn).performClick()
        assertEquals(login.getString(R.string.privacy_policy_url), started.nextStartedActivity.dataString)

        view<EditText>(R.id.login_phone_et).setText(phone)
        view<View>(R.id.login_get_code_btn).performClick()
        Host.idle(800)
        assertTrue(view<TextView>(R.id.login_code_title_tv).text.contains(phone))
        val timer = view<TextView>(R.id.login_timer_tv)
        val resend = view<View>(R.id.login_resend_btn)
        // At 29 seconds one second remains, so the timer text is formatted with 1 and resend stays
        // hidden.
        clock.advanceTimeBy(29, TimeUnit.SECONDS)
        Host.idle()
        assertEquals(login.getString(R.string.login_resend_timer, 1), timer.text.toString())
        assertEquals(View.GONE, resend.visibility)
        // The 30th second ends the countdown: the timer becomes GONE and resend becomes VISIBLE.
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        Host.idle()
        assertEquals(View.GONE to View.VISIBLE, timer.visibility to resend.visibility)
        resend.performClick()
        Host.idle(800)
        assertEquals(View.VISIBLE to View.GONE, timer.visibility to resend.visibility)

        // An SMS caught by the SMS Retriever, shared by the user, with a wrong code in it.
        val code = BackendServer.smsCode(phone)
        // An intent with an arbitrary action. receiveResult below delivers a result for this same
        // intent, so the app must have started it for a result after the broadcast.
        val consent = Intent("sms consent")
        login.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS).putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent))
        Host.idle()
        // Appending 0 makes the code one digit longer than the real one (1234 would become 12340),
        // so the wrong-code error must appear.
        shadowOf(login).receiveResult(consent, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Code: ${code}0"))
        Host.idle(800)
        assertEquals(code + "0", view<EditText>(R.id.login_code_et).text.toString())
        assertEquals(login.getString(R.string.login_wrong_code), view<TextView>(R.id.login_code_error_tv).text.toString())
        val prefs = LoginSharedPrefHelper(login)
        // An empty token shows that the wrong code did not log in.
        assertEquals("", prefs.token)

        view<EditText>(R.id.login_code_et).setText(code)
        view<View>(R.id.login_continue_btn).performClick()
        Host.idle(1500)
        // The token must be non-empty and differ from token-alice, which signedIn saves elsewhere,
        // so it must come from this login.
        assertTrue(prefs.token.isNotEmpty() && prefs.token != "token-alice")
        assertTrue(login.supportFragmentManager.findFragmentById(R.id.login_container) is AuthUserDataFragment)
        // The form is filled from the server with the new token.
        assertTrue("Alice" in Host.texts(login.window.decorView))
    }
}

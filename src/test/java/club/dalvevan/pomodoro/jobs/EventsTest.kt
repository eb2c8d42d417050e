/*
 * Runs four app reactions in order on one signed-in main activity. Three are triggered by the
 * local update_balance_event broadcast and the last by a direct logout call.
 * BackendServer.injectFault is set before each broadcast, so the same reload meets success, a 500
 * or a 426. A preference listener records every current_city write. Logout is checked on both
 * sides: the stored token becomes empty and the old session's GET on the user is answered
 * Unauthorized.
 */
package club.dalvevan.pomodoro.jobs

import android.content.Intent
import android.content.SharedPreferences
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import stubs.backend.BackendServer

/** The balance-update broadcast reloads the user, server errors are shown, 426 opens Google Play, logout. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EventsTest {

    @Test
    fun balanceUpdateErrorsGooglePlayAndLogout() {
        val main = signedIn()
        // The default fault of 0 is used for the plain successful reload.
        fun balanceUpdate(fault: Int = 0) {
            BackendServer.injectFault(fault, 0)
            LocalBroadcastManager.getInstance(main).sendBroadcast(Intent("update_balance_event"))
            Host.idle(800)
        }
        val saved = mutableListOf<String?>()
        // Only current_city writes are recorded, each with the value read back at that moment. An
        // extra write, for example the old city followed by city 2, would leave two entries and
        // fail the single-entry check.
        val recorder = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key -> if (key == "current_city") saved += prefs.getString(key, null) }
        main.getSharedPreferences("app_prefs", 0).registerOnSharedPreferenceChangeListener(recorder)
        // Stores the user that the next reload is expected to return, with the first name Alicia
        // and city 2.
        standIn("PUT", "user", """{"first_name":"Alicia","city_id":"2"}""")
        balanceUpdate()
        assertEquals("Alicia", main.sharedViewModel.userData.value?.firstName)
        assertEquals("only the reloaded user's city is saved", listOf("2"), saved)

        balanceUpdate(500)
        assertEquals(main.getString(R.string.network_error_server, 500), ShadowToast.getTextOfLatestToast())
        balanceUpdate(426)
        // nextStartedActivity removes the intent it returns. Clearing afterwards makes the last
        // line read only the intent started by logout.
        val started = shadowOf(Host.app())
        assertEquals(Constants.googlePlayAppUrl, started.nextStartedActivity.dataString)
        started.clearNextStartedActivities()

        main.mainActivityViewModel.logout()
        Host.idle(800)
        assertEquals("", LoginSharedPrefHelper(main).token)
        // The GET still uses the token that was just logged out, so an Unauthorized reply shows
        // the session ended on the server.
        assertTrue("the server ended the session", "Unauthorized" in standIn("GET", "user"))
        assertTrue(Host.launch(started.nextStartedActivity) is LoginActivity)
    }
}

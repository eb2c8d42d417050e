/*
 * Writes a token, a stale current city and a notification count to shared preferences before
 * launching. It then reads the bottom navigation's Compose semantics for selection state and badge
 * text. The main screen must replace the saved city with the loaded user's city, hold two basket
 * items, and move the selection to Profile when it is tapped. A second launch as a guest, with the
 * data form turned off, must show the AuthDialog for Favourites and stay on the catalog loader.
 */
package club.dalvevan.pomodoro.jobs

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsProperties
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The main screen's tabs from the config, the badge, the loaded user; guests get the auth dialog. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MainScreenTest {

    @Test
    fun tabsNavigateAndGuestsAreAskedToSignIn() {
        Host.startBackend()
        MainActivity.isInitialized = false
        val app = Host.app()
        LoginSharedPrefHelper(app).saveToken("token-bob")
        // City 2 is written only to be replaced: the check below expects the loaded user's city 1.
        app.getSharedPreferences("app_prefs", 0).edit().putString("current_city", "2").commit()
        app.getSharedPreferences("notification_prefs", 0).edit().putInt("private_notifications_count", 3).commit()
        val main = Host.launch(MainActivity::class.java) as MainActivity
        Host.idle(1000)
        val tabs = main.findViewById<View>(R.id.cv_bottom_nav)
        // single() fails if a title matches zero or several merged nodes, so each tab label must
        // appear once in the bar.
        fun selected(title: String) = nodes(tabs, title).single().config[SemanticsProperties.Selected]
        assertEquals(listOf(true, false, false, false, false),
            listOf("Menu", "Restaurants", "Favourites", "Basket", "Profile").map { selected(it) })
        // The badge count 3 must be one of the texts merged into the Profile node.
        assertTrue("the badge", "3" in nodes(tabs, "Profile").single().config[SemanticsProperties.Text].map { it.text })
        assertEquals("Bob's city, not the one saved before", "1", main.sharedPrefHelper.currentCity)
        assertEquals(2, main.basketManager.basket.currentBasketList.value.size)

        tap(tabs, "Profile")
        assertEquals(R.id.profileFragment, main.navController!!.currentDestination!!.id)
        assertEquals("Profile", main.findViewById<TextView>(R.id.page_not_found_tv_title).text.toString())
        assertEquals(true, selected("Profile"))

        // needToFillUserData is turned off so the guest launch stays on MainActivity instead of
        // going to the data form.
        LoginSharedPrefHelper(app).apply { saveIsGuest(true); needToFillUserData = false }
        val guest = Host.launch(MainActivity::class.java) as MainActivity
        Host.idle()
        tap(guest.findViewById(R.id.cv_bottom_nav), "Favourites")
        assertNotNull(guest.supportFragmentManager.findFragmentByTag("AuthDialog"))
        assertEquals(R.id.catalogLoaderFragment, guest.navController!!.currentDestination!!.id)
    }
}

/*
 * Saves the current city through SharedPreferencesHelper before each visit to the Restaurants tab,
 * so the screen opens with a different city each time. With city 9, the establishments screen must
 * show its R.id.ids block. With city 1 and location permissions granted, the app must go straight
 * to the first establishment's details and pass the permission as a true argument.
 */
package club.dalvevan.pomodoro.jobs

import android.Manifest
import android.view.View
import android.widget.TextView
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.view.establishment.EstablishmentDetailsFragment
import club.dalvevan.pomodoro.view.establishment.EstablishmentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

/** The establishments tab shows the empty block for a city without establishments, else the first one's details. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EstablishmentsTest {

    @Test
    fun tabOpensFirstEstablishmentOrEmptyBlock() {
        val main = signedIn()
        val prefs = SharedPreferencesHelper(Host.app(), LoginSharedPrefHelper(Host.app()))
        // The city is saved before the tap, so the tab opens with city 9.
        prefs.saveCurrentCity("9")
        tap(main.window.decorView, "Restaurants")
        assertTrue(main.screen() is EstablishmentFragment)
        assertEquals(View.VISIBLE, main.screen().requireView().findViewById<View>(R.id.ids).visibility)

        prefs.saveCurrentCity("1")
        // The permissions are granted on the application shadow before the tab reopens, so the
        // details fragment can receive locationPermission as true.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Moving to Menu first leaves the Restaurants tab, so the next Restaurants tap opens it
        // again with city 1.
        tap(main.window.decorView, "Menu")
        tap(main.window.decorView, "Restaurants")
        val details = main.screen() as EstablishmentDetailsFragment
        assertEquals("Pomodoro Central", details.requireView().findViewById<TextView>(R.id.establishment_details_title_tv).text)
        assertTrue(details.requireArguments().getBoolean("locationPermission"))
    }
}

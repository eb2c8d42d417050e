/*
 * Signs in, opens the catalog and reads the CityBottomSheetFragment's list each time the toolbar's
 * city selector opens it. Picking the second entry must save city id "2" and change the toolbar
 * title. Reopening the sheet must show the new city first.
 */
package club.dalvevan.pomodoro.jobs

import android.widget.ListView
import android.widget.TextView
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.view.city.CityBottomSheetFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The city sheet of the catalog lists the saved city first; choosing another saves it and reloads the catalog. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CityTest {

    @Test
    fun choosingACitySavesItAndReloadsTheCatalog() {
        val catalog = signedIn().screen()
        val geo = catalog.requireView().findViewById<TextView>(R.id.toolbar_geo_selector)
        // Taps the selector and finds the new sheet among the catalog's child fragments by its
        // tag.
        fun openSheet(): ListView {
            geo.performClick()
            Host.idle()
            val sheet = catalog.childFragmentManager.findFragmentByTag(CityBottomSheetFragment.TAG) as CityBottomSheetFragment
            return sheet.requireView().findViewById(R.id.city_bottom_sheet_list)
        }
        // The adapter's items, including rows not laid out.
        fun ListView.names() = (0 until count).map { getItemAtPosition(it) }

        assertEquals("Pomodoro Central", geo.text)
        val list = openSheet()
        // Riverton is the saved city, so it is listed first.
        assertEquals(listOf("Riverton", "Lakeside"), list.names())
        // Clicks position 1, Lakeside; the long wait covers saving the city and reloading the
        // catalog.
        list.performItemClick(list.getChildAt(1), 1, 1)
        Host.idle(2500)
        // A new helper built over the app reads the saved city id.
        assertEquals("2", SharedPreferencesHelper(Host.app(), LoginSharedPrefHelper(Host.app())).currentCity)
        assertEquals("Pomodoro Lakeside", geo.text)
        assertEquals(listOf("Lakeside", "Riverton"), openSheet().names())
    }
}

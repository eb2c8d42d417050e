/*
 * Drives the signed-in main screen through Robolectric's connectivity shadow and reads the nav
 * controller's current destination after each change. Each switch replaces the active NetworkInfo,
 * sends the connectivity broadcast and idles. A second loss, sent both as a broadcast and as an
 * RxBusGlobal event, must leave the no-internet destination in place. The returning connection
 * must land on the catalog loader.
 */
package club.dalvevan.pomodoro.jobs

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusGlobal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowNetworkInfo

/** A lost connection shows the no-internet screen once; its return pops it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ConnectionTest {

    @Test
    fun noInternetScreenComesAndGoesWithTheConnection() {
        val main = signedIn()
        // The active NetworkInfo is replaced before the broadcast goes out, so receivers see the
        // new state when it arrives. The detailed state is looked up by the coarse state's name,
        // so CONNECTED and DISCONNECTED each map to the detailed value of the same name.
        fun connection(on: Boolean) {
            val state = if (on) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED
            shadowOf(main.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name), ConnectivityManager.TYPE_WIFI, 0, on, state))
            main.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            Host.idle()
        }
        fun screen() = main.navController!!.currentDestination!!.id

        connection(false)
        assertEquals(R.id.noInternetFragment, screen())
        // The loss is repeated twice, by broadcast and then by bus event, and the destination must
        // stay the same after both.
        connection(false)
        RxBusGlobal.publish(RxEvent.EventInternetConnection(false))
        Host.idle()
        assertEquals(R.id.noInternetFragment, screen())

        connection(true)
        assertEquals(R.id.catalogLoaderFragment, screen())
    }
}

/*
 * Sends intents to the running main activity through its controller's newIntent. After each one it
 * reads the nav controller's current back stack entry as a resource entry name and its arguments.
 * The two dynamic shortcuts, in order, must open the bonus card and the orders pager on top of the
 * profile. Notification extras, chosen by type, must select the destination and copy some fields
 * into its arguments. The review time must be reworded, and a review whose time is in another form
 * must open nothing new.
 */
package club.dalvevan.pomodoro.jobs

import android.content.Intent
import android.content.pm.ShortcutManager
import android.os.Bundle
import androidx.core.os.bundleOf
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The launcher shortcuts and each notification type open their destinations. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ShortcutsTest {

    @Test
    fun shortcutsAndNotificationsReachTheirScreens() {
        val main = signedIn()
        // This is taken right after signedIn, so the last controller is expected to be main's, and
        // newIntent reaches that instance.
        val controller = Host.started.last()
        fun open(intent: Intent): Pair<String, Bundle?> {
            controller.newIntent(intent)
            Host.idle()
            val entry = main.navController!!.currentBackStackEntry!!
            // Returning the entry name lets destinations be compared by their resource names.
            return main.resources.getResourceEntryName(entry.destination.id) to entry.arguments
        }
        fun notification(vararg extras: Pair<String, String>) =
            open(Intent(main, MainActivity::class.java).putExtras(bundleOf(*extras)))

        val shortcuts = main.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(listOf("show_guest_card", "show_history"), shortcuts.map { it.id })
        assertEquals("bonusCardFragment", open(shortcuts[0].intent).first)
        // No history tab: the transactions open from the profile.
        assertEquals("ordersViewPagerFragment", open(shortcuts[1].intent).first)
        // The previous entry shows that the orders pager was pushed over the profile.
        assertEquals("profileFragment", main.resources.getResourceEntryName(main.navController!!.previousBackStackEntry!!.destination.id))

        val review = notification("type" to "delivery_review", "order_id" to "7", "restaurant_name" to "Pomodoro", "text" to "2026-03-05 18:30:00")
        assertEquals("mainFragment", review.first)
        // The text extra must arrive in the dd.MM.yyyy at HH:mm wording, not in the form the
        // notification sent.
        assertEquals(listOf("7", "Pomodoro", "05.03.2026 at 18:30"),
            listOf("rate_order_id", "restaurant_name", "text").map { review.second?.getString(it) })
        val other = notification("type" to "delivery_review", "order_id" to "8", "restaurant_name" to "Pomodoro", "text" to "Thursday, 6 p.m.")
        // The second review leaves the back stack unchanged: both the destination and
        // rate_order_id still come from order 7.
        assertEquals("a review time in another form opens nothing", "mainFragment" to "7", other.first to other.second?.getString("rate_order_id"))
        assertEquals("feedbackFragment", notification("type" to "visit_review").first)
        val private = notification("type" to "private_notification", "event_id" to "5")
        assertEquals("profileFragment" to "5", private.first to private.second?.getString("event_id"))
        val status = notification("type" to "change_order_status", "order_id" to "9")
        assertEquals("profileFragment" to "9", status.first to status.second?.getString("order_id"))
        // No news tab, but the profile shows news.
        val event = notification("type" to "event", "event_id" to "3")
        assertEquals("profileFragment" to "3", event.first to event.second?.getString("event_id"))
    }
}

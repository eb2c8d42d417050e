/*
 * Launches with the show_history shortcut extra and reads rows of the transactions list as text
 * through Host.texts. The first row must be the newest entry. Scrolling to position 11 must load a
 * second page, so the adapter holds 12 items and the last one is the welcome bonus.
 */
package club.dalvevan.pomodoro.jobs

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The history shortcut opens the user's transactions, newest first, the second page on scrolling. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TransactionsTest {

    @Test
    fun historyShortcutShowsThePagesOfTransactions() {
        Host.startBackend()
        LoginSharedPrefHelper(Host.app()).saveToken("token-alice")
        MainActivity.isInitialized = false
        val intent = Intent(Host.app(), MainActivity::class.java).putExtra("shortcuts_key", "show_history")
        val activity = Host.launch(intent)
        Host.idle(1500)

        val list = activity.findViewById<RecyclerView>(R.id.transactions_rv)
        val first = Host.texts(list.getChildAt(0))
        assertEquals(listOf("Bonus for order", "2026-11-17 19:10:00", "+ 15 EUR"), first)
        // Position 11 is scrolled to, and the idle lets the next page's request finish.
        list.scrollToPosition(11)
        Host.idle(1500)
        // Twelve items mean positions 0 to 11, the last of them being the entry checked next.
        assertEquals(12, list.adapter!!.itemCount)
        assertEquals(listOf("Welcome bonus", "2026-09-01 12:00:00", "+ 200 EUR"),
            Host.texts(list.findViewHolderForAdapterPosition(11)!!.itemView))
    }
}

/*
 * Opens the Pizza category, taps the last node showing Margherita, and works the card's
 * modification rows by their titles. Rows are found only among shown views, so hidden rows cannot
 * be reached. The choices are the 40 cm product, thin crust, two mushrooms and extra mozzarella,
 * after which Jalapeños must be disabled. After the quantity is raised to 2 and the item is added,
 * the backend basket must hold one item of product 2 with exactly three options.
 */
package club.dalvevan.pomodoro.jobs

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.ModificationOption
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The product card switches the group product, takes a single choice and counted extras up to their max, and adds to the basket. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ProductCardTest {

    @Test
    fun chosenProductAndModificationsReachTheBasket() {
        val main = signedIn()
        val screen = main.window.decorView
        shown(screen).first { it is TextView && it.id == R.id.item_category_tv && it.text == "Pizza" }.performClick()
        Host.idle()
        // Index size - 1 picks the last match across all shown Compose roots.
        tap(screen, "Margherita", nodes(screen, "Margherita").size - 1)
        val card = main.screen().requireView()
        // row returns the title's parent, so the checkbox and plus button are looked up beside
        // that title.
        fun row(title: String) = shown(card).first { it is TextView && it.id == R.id.item_modification_title && it.text == title }.parent as View
        fun tapTitle(title: String) = row(title).findViewById<View>(R.id.item_modification_title).performClick().also { Host.idle() }

        tapTitle("Margherita 40 cm")
        tapTitle("Thin crust")
        tapTitle("Mushrooms")
        // One plus after selecting gives a count of 2; the expected set has exactly one option
        // with count 2.
        row("Mushrooms").findViewById<View>(R.id.incr_decr_view_plus_iv).performClick()
        Host.idle()
        tapTitle("Extra mozzarella")
        // With mozzarella chosen, the Jalapeños checkbox must be disabled. The tap after it must
        // not add an option, since the expected set has only three.
        assertFalse(row("Jalapeños").findViewById<CheckBox>(R.id.item_modification_checkbox).isEnabled)
        tapTitle("Jalapeños")
        // Rows also contain incr_decr_view_plus_iv, so the quantity block is taken only from the
        // direct children of the list's parent before its own plus button is searched.
        val quantity = (card.findViewById<View>(R.id.dialog_card_bottomsheet_modification_ll).parent as ViewGroup)
            .let { p -> (0 until p.childCount).map(p::getChildAt).first { it.id == R.id.block_quantity } }
        quantity.findViewById<View>(R.id.incr_decr_view_plus_iv).performClick()
        card.findViewById<View>(R.id.dialog_card_bottomsheet_container_btn_tv).performClick()
        Host.idle(1500)

        val item = Gson().fromJson(standIn("GET", "basket"), Array<BasketItem>::class.java).single()
        assertEquals(2 to 2, item.product.id to item.quantity)
        // The options are compared as sets, so the server's order does not matter.
        assertEquals(setOf(ModificationOption(2, 1), ModificationOption(5, 2), ModificationOption(4, 1)), item.modificationOptions!!.toSet())
    }
}

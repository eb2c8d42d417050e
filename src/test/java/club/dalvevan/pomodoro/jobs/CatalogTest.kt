/*
 * Signs in through signedIn and reads the catalog fragment from screen(). The adapter's items are
 * flattened into strings, with "# " marking category headers, so each check compares one plain
 * list. The test taps a category, searches and clears the search. Finally it replays the delivery
 * rules after a reload to check the header row.
 */
package club.dalvevan.pomodoro.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.delivery.view.catalog.CatalogAdapter
import club.dalvevan.pomodoro.viewmodel.CatalogViewModel
import club.dalvevan.pomodoro.viewmodel.DataItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The catalog of the first establishment with favourites first; a category tap scrolls; search filters; nothing found shows the empty state. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CatalogTest {

    @Test
    fun categoriesScrollAndSearchFilters() {
        val main = signedIn()
        val view = main.screen().requireView()
        val rv = view.findViewById<RecyclerView>(R.id.fragment_catalog_rv)
        // Headers become "# title" and products their title, so one list shows both order and
        // grouping.
        fun rows() = (rv.adapter as CatalogAdapter).items.map {
            if (it is DataItem.Header) "# " + it.productsCategory.description.title else (it as DataItem.ProductItem).product.description.title
        }
        // Favourites come first, and their products appear again under their own categories.
        assertEquals(listOf("# Favourites", "Margherita 30 cm", "Lemonade", "# Pizza", "Margherita 30 cm", "Pepperoni 30 cm",
            "# Pasta", "Carbonara", "Bolognese", "# Drinks", "Lemonade", "Espresso", "# Desserts", "Tiramisu"), rows())

        // Taps the Drinks category label in the list.
        shown(rv).first { it is TextView && it.id == R.id.item_category_tv && it.text == "Drinks" }.performClick()
        Host.idle(1500)
        // The Drinks header is at index 9 of rows(), so the first visible position must be 11.
        assertEquals(rows().indexOf("# Drinks") + 2, (rv.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())

        view.findViewById<View>(R.id.toolbar_right_btn).performClick()
        val search = view.findViewById<EditText>(R.id.toolbar_search_et)
        // A leading space and capitals still match: " MARG" finds both Margherita sizes, including
        // 40 cm, which the full list above does not show.
        search.setText(" MARG")
        Host.idle(1000)
        assertEquals(listOf("Margherita 30 cm", "Margherita 40 cm"), rows())
        // With no match, the empty block shows with its title.
        search.setText("zzz")
        Host.idle(1000)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.catalog_empty_block_layout).visibility)
        assertEquals("Nothing found", view.findViewById<TextView>(R.id.local_error_title).text)
        // Closing search brings back all 14 rows.
        view.findViewById<View>(R.id.toolbar_right_btn).performClick()
        assertEquals(14, rows().size)

        // The delivery terms arrive after the list is laid out: their header row is drawn.
        val vm = ViewModelProvider(main.screen(), main.viewModelFactory)[CatalogViewModel::class.java]
        // The delivery rules are kept, emptied, and sent again only after loadEstablishment(1) has
        // rebuilt the list, so the header must redraw when the rules come late.
        val rules = vm.deliveryRulesEvent.value!!
        vm.deliveryRulesEvent.value = ArrayList()
        vm.loadEstablishment(1)
        Host.idle(800)
        vm.deliveryRulesEvent.value = rules
        Host.idle()
        // Position 0 is the header row; its delivery icon shows that the late rules were drawn.
        assertNotNull(rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.catalog_header_delivery_iv))
    }
}

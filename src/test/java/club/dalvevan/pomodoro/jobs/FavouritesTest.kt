/*
 * Builds favourites through the UI and checks them against the backend's favorites list, parsed
 * with Gson. The search for tira narrows the catalog before the first heart is tapped, and the
 * server must then hold products 1, 6 and 8. Two removals on the favourites screen leave product
 * 8. Its card is opened, its product argument is checked and the card is dismissed. The Go to the
 * menu link must then lead back to the catalog.
 */
package club.dalvevan.pomodoro.jobs

import android.view.View
import android.widget.EditText
import android.widget.TextView
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.FavoriteProduct
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.view.FavoriteFragment
import club.dalvevan.pomodoro.view.delivery.card.ProductBottomDialog
import club.dalvevan.pomodoro.view.delivery.catalog.CatalogFragment
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** A heart tapped in the catalog puts the product on the favourites screen, whose card opens the product and whose link opens the catalog. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FavouritesTest {

    @Test
    fun markedProductShowsOnFavouritesAndOpens() {
        val main = signedIn()
        val screen = main.window.decorView
        main.findViewById<View>(R.id.toolbar_right_btn).performClick()
        main.findViewById<EditText>(R.id.toolbar_search_et).setText("tira")
        Host.idle(1000)
        // Ids are mapped in the server's order, so the list comparisons below also check order.
        fun favourites() = Gson().fromJson(standIn("GET", "favorites"), Array<FavoriteProduct>::class.java).map { it.product.id }
        // Index 0 is used, so this taps the first shown heart.
        tap(screen, "Add to favourites")
        assertEquals(listOf(1, 6, 8), favourites())

        tap(screen, "Favourites")
        assertTrue(main.screen() is FavoriteFragment)
        // Each call rereads the nodes after tap has idled, so the second removal hits whichever
        // heart is now first.
        tap(screen, "Remove from favourites")
        tap(screen, "Remove from favourites")
        assertEquals(listOf(8), favourites())
        tap(screen, "Tiramisu")
        val card = main.screen() as ProductBottomDialog
        assertEquals(8, card.requireArguments().getParcelable<ProductData>("product")!!.id)
        // The dismiss is followed by an idle so the dialog leaves the fragment list before
        // screen() reads its last entry again.
        card.dismiss()
        Host.idle()
        tap(screen, "Go to the menu")
        assertTrue(main.screen() is CatalogFragment)
        assertEquals("Pomodoro Central", main.screen().requireView().findViewById<TextView>(R.id.toolbar_title).text)
    }
}

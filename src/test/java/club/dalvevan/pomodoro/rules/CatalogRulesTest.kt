/*
 * Drives CatalogViewModel, made through the signed-in host's factory, by loading establishments
 * and typing search text, and reads catalogLoadedEvent and catalogFilteredEvent. load flattens the
 * catalog into "# title" for headers and ids for products; search returns the filtered product
 * ids. Each step is followed by Host.idle before its event is read.
 */
package club.dalvevan.pomodoro.rules

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.jobs.signedIn
import club.dalvevan.pomodoro.jobs.screen
import club.dalvevan.pomodoro.view.delivery.catalog.CatalogFragment
import club.dalvevan.pomodoro.viewmodel.CatalogViewModel
import club.dalvevan.pomodoro.viewmodel.DataItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** CatalogViewModel: favourites available here first, grouped products once per group, search by title or subtitle without repeats. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CatalogRulesTest {

    @Test
    fun groupingFavouritesAndSearch() {
        val main = signedIn()
        val vm = ViewModelProvider(ViewModelStore(), main.viewModelFactory)[CatalogViewModel::class.java]
        vm.setFavoriteProductsButtonTitle("Fav")
        vm.onCreate()
        fun items(): List<DataItem> = vm.catalogLoadedEvent.value!!.peekContent()
        fun load(id: Int): List<String> {
            vm.loadEstablishment(id)
            Host.idle(800)
            return items().map {
                if (it is DataItem.Header) "# " + it.productsCategory.description.title else (it as DataItem.ProductItem).product.id.toString()
            }
        }
        fun search(text: String): List<Int> {
            vm.onTextChanged(text)
            Host.idle(600)
            return vm.catalogFilteredEvent.value!!.peekContent().map { (it as DataItem.ProductItem).product.id }
        }

        // Favourites 1 and 6 head the list and reappear in their own categories. Product 2 has no
        // row of its own and is reached only through product 1's group.
        assertEquals(listOf("# Fav", "1", "6", "# Pizza", "1", "3", "# Pasta", "4", "5", "# Drinks", "6", "7", "# Desserts", "8"), load(1))
        // Index 4 is product 1 under Pizza.
        assertEquals(listOf(1, 2), (items()[4] as DataItem.ProductItem).product.groups!![0].products!!.map { it.id })
        assertEquals(listOf("Fav", "Pizza", "Pasta", "Drinks", "Desserts"), (main.screen() as CatalogFragment).categoryManager.categoryList.map { it.productsCategory.description.title })
        // Padding and case are ignored, and both members of the group come back.
        assertEquals(listOf(1, 2), search(" MARG "))
        assertEquals(listOf(4), search("guanciale"))
        // An empty query returns every product once.
        assertEquals((1..8).toList(), search("").sorted())

        vm.updateFavoriteProducts(vm.loadedCatalogProductList.first { it.id == 7 }, true)
        Host.idle(800)
        // After 7 is marked favourite, establishment 2 still opens with Fav holding only 1 and 6.
        assertEquals(listOf("# Fav", "1", "6", "# Pizza", "1", "3"), load(2).take(6))
    }
}

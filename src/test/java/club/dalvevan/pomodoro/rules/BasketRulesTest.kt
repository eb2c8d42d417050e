/*
 * Builds a Basket from hand-made BasketItems and checks item lookup, the money sums and the
 * establishment id in one test. The item helper turns option pairs into ModificationOptions, so
 * one pizza with a priced extras category serves every case. Lookup is tried by client id and by
 * product plus option set. The sums are read under a German default locale, which is restored
 * afterwards.
 */
package club.dalvevan.pomodoro.rules

import club.dalvevan.pomodoro.model.network.dtos.Description
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.Modification
import club.dalvevan.pomodoro.models.ModificationCategory
import club.dalvevan.pomodoro.models.ModificationOption
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.view.delivery.managers.Basket
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Basket: an item is found by client id or by product and the same set of options; sums with options, rounding and discounts. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class BasketRulesTest {

    /**
     * Extras category with bounds 0 and 3: modification 1 costs 20 and had 25, and modification 2
     * costs 0.1 with no old price.
     */
    private val extras = ModificationCategory(1, Description(), listOf(
        Modification(1, Description(), 20.0, 25.0, null, null), Modification(2, Description(), 0.1, null, null, null)), 0, 3, listOf())
    /**
     * Pizza at 100 with an old price of 120, so each unit gives 20 of discount before options.
     */
    private val pizza = ProductData(1, Description(), null, 0, 100.0, 120.0, null, listOf(extras), null, apiDiscounts = null, groups = null)
    private val soup = ProductData(2, Description(), null, 0, 0.1, null, null, listOf(), null, apiDiscounts = null, groups = null)

    /**
     * Pairs are (modification id, count). Any null pair makes modificationOptions null, while no
     * pairs at all give an empty list, as for the soup.
     */
    private fun item(product: ProductData, quantity: Int, client: String, vararg options: Pair<Int, Int>?) =
        BasketItem(null, quantity, 1, product, null, client,
            modificationOptions = if (options.contains(null)) null else ArrayList(options.map { ModificationOption(it!!.first, it.second) }))

    @Test
    fun matchingAndSums() {
        val basket = Basket()
        // An empty basket reports -1.
        assertEquals(-1, basket.establishmentId)
        val withExtras = item(pizza, 3, "a", 1 to 2, 2 to 1)
        val plain = item(pizza, 1, "b", null)
        basket.setBasketList(listOf(withExtras, plain, item(soup, 3, "c")))

        // Client id "a" finds the pizza with extras although the query is soup.
        assertSame(withExtras, basket.searchForItemInBasket(item(soup, 1, "a")))
        // The same options in another order still match by product.
        assertSame(withExtras, basket.searchForItemInBasket(item(pizza, 1, "x", 2 to 1, 1 to 2)))
        assertNull(basket.searchForItemInBasket(item(pizza, 1, "x", 1 to 2)))
        // A null option list matches nothing by product, not even the plain pizza whose options
        // are null too.
        assertNull(basket.searchForItemInBasket(item(pizza, 1, "x", null)))
        assertNull(basket.searchForItemInBasket(item(soup, 1, "x", 1 to 2)))

        // (100 + 2 x 20 + 0.1) x 3 + 100 + 0.1 x 3, rounded to cents also where a comma is the separator
        val locale = Locale.getDefault()
        Locale.setDefault(Locale.GERMANY)
        try {
            assertEquals(520.6, basket.sum, 0.0)
        } finally {
            Locale.setDefault(locale)
        }
        // (120 - 100 + 2 x (25 - 20)) x 3 + 20 x 1
        assertEquals(110.0, basket.totalDiscountSum, 1e-9)

        // establishmentId then follows the remaining items' restaurant id, 1 here, and the order
        // of the rest is kept.
        basket.deleteItem(withExtras)
        assertEquals(listOf("b", "c"), basket.currentBasketList.value.map { it.clientId })
        assertEquals(1, basket.establishmentId)
    }
}

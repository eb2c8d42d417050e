/*
 * Builds ProductViewModel over a ServerApi proxy and checks how createModificationList prepares a
 * category. It then checks how ModificationAdapter enforces min and max through clicks on bound
 * rows, and how setSelectedMod and an edited BasketItem map to counts. Categories and their
 * Modification objects are shared and changed in place, so each step sees the counts left by the
 * step before.
 */
package club.dalvevan.pomodoro.rules

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.ConfigHelper
import club.dalvevan.pomodoro.model.network.dtos.Description
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.Modification
import club.dalvevan.pomodoro.models.ModificationCategory
import club.dalvevan.pomodoro.models.ModificationOption
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductRepository
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.view.delivery.card.ModificationAdapter
import club.dalvevan.pomodoro.view.delivery.card.ModificationListType
import club.dalvevan.pomodoro.viewmodel.ProductViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import java.lang.reflect.Proxy

/** A new card preselects the first single option and clears old counts; min/max decide validity and stop at max; the choice becomes the item's options; editing restores them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ModificationRulesTest {

    private val app get() = Host.app()
    /**
     * Every ServerApi method returns null through this proxy, so the repository never reaches a
     * network.
     */
    private val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ServerApi::class.java)) { _, _, _ -> null } as ServerApi
    private fun viewModel() = ProductViewModel(LoginSharedPrefHelper(app), ProductRepository(api))
    /**
     * Each modification costs 10, and a count above 0 also marks it selected.
     */
    private fun mod(id: Int, count: Int = 0) = Modification(id, Description("m$id"), 10.0, null, null, null, count > 0, count)
    /**
     * The id packs min and max, so category(1, 2) has id 12.
     */
    private fun category(min: Int, max: Int, vararg mods: Modification) = ModificationCategory(min * 10 + max, Description(), mods.toList(), min, max, listOf())

    @Test
    fun singleDefaultsLimitsAndOptions() {
        val crust = category(1, 1, mod(1), mod(2, 1))
        val extras = category(1, 2, mod(3, 2), mod(4))
        val product = ProductData(1, Description(), null, 0, 100.0, null, null, listOf(crust, extras), null, apiDiscounts = null, groups = null)
        val vm = viewModel()
        vm.onCreate(product, null, 0, false, null)
        assertTrue(vm.createModificationList(crust)[1] is ModificationListType.Single)
        // On a new card, the first option of a min 1, max 1 category is preselected, and the old
        // count of 1 on the second is cleared.
        assertEquals(listOf(1, 0), crust.modifications.map { it.count })

        val parent = FrameLayout(ContextThemeWrapper(app, R.style.AppTheme))
        val format = ViewFormatHelper(ConfigHelper(app).generalConfig)
        val adapter = ModificationAdapter(vm.createModificationList(extras), format)
        // Creates a holder for the position's view type, binds it and returns its view.
        fun ModificationAdapter.bind(position: Int): View =
            onCreateViewHolder(parent, getItemViewType(position)).also { onBindViewHolder(it, position) }.itemView
        // The old count of 2 on modification 3 is cleared too.
        assertEquals(listOf(0, 0), extras.modifications.map { it.count })
        adapter.bind(0)
        // Nothing is chosen yet, so min 1 is not met.
        assertFalse(adapter.isValidCountMods)
        val row = adapter.bind(1)
        // The title click selects modification 3 with count 1, and plus raises it to 2.
        row.findViewById<View>(R.id.item_modification_title).performClick()
        row.findViewById<View>(R.id.incr_decr_view_plus_iv).performClick()
        adapter.bind(0)
        assertTrue(adapter.isValidCountMods)
        // The total of 2 reaches max 2, so modification 4 cannot be ticked.
        assertFalse(adapter.bind(2).findViewById<CheckBox>(R.id.item_modification_checkbox).isEnabled)
        row.findViewById<View>(R.id.incr_decr_view_plus_iv).performClick()
        // Plus at max leaves the count at 2.
        assertEquals(listOf(2, 0), extras.modifications.map { it.count })
        val optional = ModificationAdapter(vm.createModificationList(category(0, 3, mod(5))), format)
        optional.bind(0)
        // With min 0, choosing nothing is valid.
        assertTrue(optional.isValidCountMods)

        vm.setSelectedMod(arrayListOf(crust.modifications[0], extras.modifications[0]))
        // Each selected modification becomes (id, count), in the order given.
        assertEquals(listOf(ModificationOption(1, 1), ModificationOption(3, 2)), vm.basketItem!!.modificationOptions)

        val edit = viewModel()
        edit.onCreate(product, BasketItem(5, 1, 1, product, null, modificationOptions = arrayListOf(ModificationOption(4, 3))), 0, false, null)
        edit.createModificationList(extras)
        // Modification 4 takes count 3 and the selected flag from the item's options, although the
        // category's max is 2.
        assertEquals(3 to true, extras.modifications[1].let { it.count to it.isSelected })
    }
}

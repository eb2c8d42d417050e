/*
 * The first test builds checkout rows with CheckoutViewModel from the app's config and from a
 * hand-written one. The second drives DeliveryViewModel through onConfirmClicked and reads the
 * failed check from changeValidation. It then fills the basket and reads the totals as delivery
 * type, address, bonus and quantity change. The view model keeps the last address set, so a check
 * with no address passed runs against it.
 */
package club.dalvevan.pomodoro.rules

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.config.ConfigHelper
import club.dalvevan.pomodoro.config.pojos.general.ConfigurableScreens
import club.dalvevan.pomodoro.jobs.signedIn
import club.dalvevan.pomodoro.model.network.dtos.Description
import club.dalvevan.pomodoro.model.network.dtos.UserDiscount
import club.dalvevan.pomodoro.models.AddressObject
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.DeliveryType
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.view.delivery.checkout.CallBack
import club.dalvevan.pomodoro.viewmodel.ChangeValidationStatus.DELIVERY_NOT_WORKING
import club.dalvevan.pomodoro.viewmodel.ChangeValidationStatus.NO_DELIVERY_ADDRESS
import club.dalvevan.pomodoro.viewmodel.ChangeValidationStatus.NO_PRODUCTS
import club.dalvevan.pomodoro.viewmodel.ChangeValidationStatus.OUT_OF_RADIUS
import club.dalvevan.pomodoro.viewmodel.CheckoutViewModel
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** The checkout's rows from the config, and DeliveryViewModel's checks before an order (in their order) and its totals. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CheckoutRulesTest {

    /**
     * Cash with id 1 and online with id 3; the first is selected when rows are built.
     */
    private val payments = """"payment_types":[{"id":1,"type":"cash","description":{}},{"id":3,"type":"online","description":{}}]"""

    @Test
    fun checkoutRowsFollowTheConfig() {
        val vm = CheckoutViewModel()
        val e = establishment("""$payments,"cutlery_categories":[{"id":1,"description":{},"cutleries":[]}]""")
        // Building twice still gives each row once.
        repeat(2) { vm.createCheckoutList(ConfigHelper(Host.app()).generalConfig.pages.viewsConfig, e) }
        assertEquals(listOf("ReceiveMethod", "DeliveryTime", "Cutlery", "PaymentMethod", "PersonsCount", "Comment", "CallBack"),
            vm.checkoutTypesList.map { it.javaClass.simpleName })
        assertEquals(listOf(true, false), e.paymentTypes!!.map { it.isSelected })

        // The sections list callback, cutleries, an unknown name, promo_code and comment. Only
        // CallBack and Comment come out, in section order.
        val config = Gson().fromJson("""{"delivery":{"callback":false},"checkout":{"sections":[{"items":["callback"]},""" +
            """{"items":["cutleries"]},{"items":["unknown"]},{"items":["promo_code"]},{"items":["comment"]}]}}""", ConfigurableScreens::class.java)
        vm.createCheckoutList(config, establishment(payments))
        assertEquals(listOf("CallBack", "Comment"), vm.checkoutTypesList.map { it.javaClass.simpleName })
        // With "callback":false the row still starts checked.
        assertTrue((vm.checkoutTypesList[0] as CallBack).isChecked)
    }

    @Test
    fun deliveryChecksInOrderAndTotals() {
        val vm = ViewModelProvider(ViewModelStore(), signedIn().viewModelFactory)[DeliveryViewModel::class.java]
        // Zone 1 costs 50, is free from 500 and has an offset of 40, against the general 45.
        val types = """"service_types":[{"delivery_type":"delivery"},{"delivery_type":"pickup"}],"delivery_time_offset":45,""" +
            """"delivery_zones":[${zone(1, 50, 500, 40, 46.47, 46.49, 30.71, 30.74)}]"""
        // "00:00" to "00:00" on all seven days, which the open establishment passes as working
        // when the test runs.
        val allDay = (1..7).joinToString(",") { """{"day":$it,"time_from":"00:00","time_to":"00:00"}""" }
        val closed = establishment(types)
        val open = establishment("""$types,"delivery_times":[$allDay],"working_times":[$allDay]""")
        // changeValidation is cleared first, so a value left by the previous call cannot be read.
        fun check(e: EstablishmentDeliveryObject, type: DeliveryType, address: AddressObject? = null): Any? {
            vm.setCurrentEstablishment(e)
            vm.deliveryType = type
            address?.let { vm.setUserAddress(it) }
            vm.changeValidation.value = null
            vm.onConfirmClicked(null)
            return vm.changeValidation.value?.peekContent()
        }
        val far = AddressObject("Far", "1", lat = 46.6, lng = 30.9)
        val near = AddressObject("Near", "2", lat = 46.48, lng = 30.72)
        assertEquals(NO_DELIVERY_ADDRESS, check(closed, DeliveryType.DELIVERY))
        // Hours are checked before the zone: far lies outside zone 1, yet the closed establishment
        // fails on hours.
        assertEquals(DELIVERY_NOT_WORKING, check(closed, DeliveryType.DELIVERY, far))
        // No address is passed, so far is still set.
        assertEquals(OUT_OF_RADIUS, check(open, DeliveryType.DELIVERY))
        // An address without coordinates counts as out of radius.
        assertEquals(OUT_OF_RADIUS, check(open, DeliveryType.DELIVERY, AddressObject("No point", "3")))
        // Near passes every check but the empty basket.
        assertEquals(NO_PRODUCTS, check(open, DeliveryType.DELIVERY, near))
        assertEquals(DELIVERY_NOT_WORKING, check(closed, DeliveryType.PICKUP, far))
        assertEquals(NO_PRODUCTS, check(open, DeliveryType.PICKUP))
        // ROOM reports no address although near is still set.
        assertEquals(NO_DELIVERY_ADDRESS, check(open, DeliveryType.ROOM))

        val product = ProductData(1, Description(), null, 0, 200.0, null, null, listOf(), null, apiDiscounts = null, groups = null)
        val item = BasketItem(1, 2, 1, product, null)
        vm.basketManager.basket.setBasketList(listOf(item))
        vm.userDiscount.value = UserDiscount(5)
        // 30 is taken as bonus; "3x" is ignored and leaves 30 in place.
        vm.onBonusAmountChanged("30")
        vm.onBonusAmountChanged("3x")
        vm.deliveryType = DeliveryType.DELIVERY
        vm.setUserAddress(near)
        fun totals() = listOf(vm.deliveryCost, vm.totalSum, vm.deliveryTimeOffset)
        // 2 x 200 = 400 with a 5 % discount of 20. Delivery costs 50 below 500, so the total is
        // 400 - 20 - 30 + 50 = 400, with zone 1's offset of 40.
        assertEquals(listOf(400.0, 20.0, 50.0, 400.0, 40), listOf(vm.sum, vm.discountSum) + totals())
        vm.deliveryType = DeliveryType.PICKUP
        // Pickup drops the cost and uses the general offset: 400 - 20 - 30 = 350.
        assertEquals(listOf(0.0, 350.0, 45), totals())
        // The basket holds this same object, so the new quantity feeds the sums: 600 with a
        // discount of 30. The empty string then clears the bonus.
        item.quantity = 3
        vm.onBonusAmountChanged("")
        vm.deliveryType = DeliveryType.DELIVERY
        vm.setUserAddress(far)
        // Far is in no zone, so there is no cost and the general offset of 45 applies.
        assertEquals(listOf(0.0, 570.0, 45), totals())
        vm.setUserAddress(near)
        // Near at 600, at or above 500, delivers free and keeps the offset of 40.
        assertEquals(listOf(0.0, 570.0, 40), totals())
    }
}

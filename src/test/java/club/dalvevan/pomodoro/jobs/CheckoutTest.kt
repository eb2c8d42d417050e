/*
 * Opens the checkout from the basket that basketOpened seeds, then fills it through the real
 * views: the address form, the change field, the time picker, the callback switch and the payment
 * list. Orders are read back from BackendServer as JSON through standIn, always under id 1002.
 * openCheckout sets main, so each test calls it first.
 */
package club.dalvevan.pomodoro.jobs

import android.app.AlertDialog as PlatformDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.view.activity.MainActivity
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import com.google.gson.JsonParser
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog

/** From the basket to the checkout; an address out of the zones is refused, cash and online orders reach the stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1600dp")
class CheckoutTest {

    /**
     * Set by openCheckout; each test gets a new activity.
     */
    private lateinit var main: MainActivity

    private fun openCheckout() {
        main = basketOpened()
        // basket_btn leads to checkout; it is enabled because nothing in the seeded basket is
        // marked unorderable.
        main.findViewById<View>(R.id.basket_btn).performClick()
        Host.idle(1000)
    }

    /**
     * Types the street, house 7 and the coordinates into the destination form and saves it.
     */
    private fun setAddress(street: String, lat: String, lng: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the user takes a second
        main.findViewById<View>(R.id.tv_address).performClick()
        Host.idle(500)
        listOf(R.id.delivery_destination_street_et to street, R.id.delivery_destination_house_et to "7",
            R.id.delivery_destination_lat_et to lat, R.id.delivery_destination_lng_et to lng)
            .forEach { (id, text) -> main.findViewById<EditText>(id).setText(text) }
        main.findViewById<View>(R.id.delivery_destination_save_btn).performClick()
        Host.idle(800)
    }

    private fun confirm() {
        main.findViewById<View>(R.id.btn_confirm).performClick()
        Host.idle(1000)
    }

    /**
     * The order as the server holds it, or the server's error body, parsed as JSON.
     */
    private fun order() = JsonParser.parseString(standIn("GET", "orders/1002")).asJsonObject

    @Test
    fun deliveryWithTimeAndCashChangeIsOrdered() {
        openCheckout()
        // These coordinates are outside every delivery zone: confirming shows the
        // unavailable-by-address dialog, and the server returns only a message.
        setAddress("Far Road", "46.6", "30.9")
        confirm()
        assertEquals(main.getString(R.string.dialog_unavailable_by_address), tapDialog(main, "ValidateChangeDialog", R.id.dialog_template_ok_btn))
        assertTrue(order().has("message"))

        // These coordinates are inside zone 1, which the order later carries as delivery_zone_id.
        setAddress("Oak Lane", "46.485", "30.72")
        // Cash change of 500, sent later as budget_from.
        main.findViewById<EditText>(R.id.et_change).setText("500")
        main.findViewById<View>(R.id.on_time).performClick()
        Host.idle(300)
        // The time picker that on_time opens; its wheel is the first NumberPicker found
        // depth-first in the dialog's views.
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        fun wheelIn(v: View): NumberPicker? = v as? NumberPicker ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { wheelIn(it) }
        val wheel = wheelIn(picker.window!!.decorView)!!
        // Picks the slot at index 3; its label is checked against expected_at below.
        wheel.value = 3
        picker.getButton(PlatformDialog.BUTTON_POSITIVE).performClick()
        Host.idle(1500)
        val rows = main.findViewById<RecyclerView>(R.id.checkout_rv)
        // Scrolls to the last row so the callback switch is laid out and can be found.
        rows.scrollToPosition(rows.adapter!!.itemCount - 1)
        Host.idle()
        // The switch's opposite state, which is what the click should leave.
        val checked = !main.findViewById<CompoundButton>(R.id.switch_call).isChecked
        main.findViewById<View>(R.id.switch_call).performClick()
        // Rebinding every row checks that the adapter restores the clicked state.
        rows.adapter!!.notifyDataSetChanged()
        Host.idle()
        assertEquals("the switch keeps the choice when bound again", checked, main.findViewById<CompoundButton>(R.id.switch_call).isChecked)
        confirm()

        val order = order()
        // callback is sent as the opposite of the switch: a switch clicked from off to on sends
        // false.
        assertEquals(listOf("delivery", "Oak Lane", "7", "cash", "1", "500", "${!checked}"),
            listOf("delivery_type", "address", "house", "payment_type", "delivery_zone_id", "budget_from", "callback").map { order[it].asString })
        // expected_at comes back in local time as yyyy-MM-dd HH:mm:ss; formatted like the wheel's
        // labels, it must equal the chosen slot.
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(order["expected_at"].asString)!!
        assertEquals(wheel.displayedValues[3], SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault()).format(at))
        // After the success dialog, the basket is empty both on the server and in the app's
        // basketManager.
        assertEquals(main.getString(R.string.dialog_order_confirm_title), tapDialog(main, "CheckoutSuccessDialog", R.id.dialog_template_ok_btn))
        assertEquals("[]", standIn("GET", "basket"))
        assertTrue(main.basketManager.basket.isEmpty())
    }

    @Test
    fun anEstablishmentWithoutPaymentTypesKeepsTheCheckout() {
        openCheckout()
        val vm = ViewModelProvider(main, main.viewModelFactory)[DeliveryViewModel::class.java]
        // Gives the current establishment no payment types; the checkout must stay the current
        // screen.
        vm.currentEstablishmentEvent.value = vm.currentEstablishmentEvent.value!!.copy(paymentTypes = emptyList())
        Host.idle()
        assertEquals(R.id.checkoutFragment, main.navController!!.currentDestination!!.id)
    }

    @Test
    fun onlinePaymentOpensThePaymentPage() {
        openCheckout()
        // Picks the Online payment option by its title among the laid-out rows.
        main.findViewById<RecyclerView>(R.id.payment_rv).children
            .first { it.findViewById<TextView>(R.id.payment_radio_btn_tv_title)?.text == "Online payment" }
            .findViewById<View>(R.id.payment_container).performClick()
        Host.idle(300)
        confirm()

        val order = order()
        // An online order waits for payment, and the payment WebView loads the URL the server put
        // in payment_ref.
        assertEquals("awaiting_payment", order["status"].asString)
        assertEquals(order["payment_ref"].asString, shadowOf(main.findViewById<WebView>(R.id.payment_web_view)).lastLoadedUrl)
    }
}

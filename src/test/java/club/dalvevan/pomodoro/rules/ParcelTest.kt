/*
 * Round-trips parcelable navigation arguments through a Bundle written to a Parcel and read back.
 * The establishment is parsed from the JSON standIn returns for GET restaurants/1 and compared as
 * Gson JSON. The basket item is compared field by field, including fields set only on the client.
 */
package club.dalvevan.pomodoro.rules

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.jobs.standIn
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.ModificationOption
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** Navigation arguments as the server's replies give them (an establishment with its menu, a product, a basket item) come back whole from a parcel. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ParcelTest {

    private fun <T : Parcelable> roundTrip(value: T): T {
        val parcel = Parcel.obtain()
        Bundle().apply { putParcelable("arg", value) }.writeToParcel(parcel, 0)
        // Rewinds so reading starts at the first written byte.
        parcel.setDataPosition(0)
        // The read bundle needs the value's class loader to rebuild the app's classes.
        return Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = value.javaClass.classLoader }.getParcelable("arg")!!
    }

    @Test
    fun argumentsSurviveParcels() {
        Host.startBackend()
        val gson = Gson()
        val establishment = gson.fromJson(standIn("GET", "restaurants/1"), EstablishmentDeliveryObject::class.java)
        // A field set only on the client, which must travel too.
        establishment.distance = 1200f
        // The server sends no modificationOption; a category comes back with an empty one.
        assertEquals(gson.toJson(establishment), gson.toJson(roundTrip(establishment)).replace(""","modificationOption":[]""", ""))

        val products = establishment.categories!![0].products
        // Product 1's group is given the first two products, ids 1 and 2.
        val margherita = products[0].apply { oldPrice = 300.0; categoryHasImages = false; groups!![0].products = products.take(2) }
        margherita.modifications[1].modifications[0].apply { isSelected = true; count = 2 }
        // The arguments in order are id 7, quantity 3, restaurant 1, the product, modification ids
        // [4], client id, warning, options and the recommended flag.
        val item = BasketItem(7, 3, 1, margherita, arrayListOf(4), "c-1", "gone", arrayListOf(ModificationOption(4, 2)), true)
        val back = roundTrip(item)
        assertEquals(listOf(7, 3, 1, "c-1", "gone", true, listOf(4)), listOf(back.id, back.quantity, back.restaurantId, back.clientId, back.warning, back.isRecommended, back.modificationIds))
        assertEquals(item.modificationOptions, back.modificationOptions)
        val p = back.product
        val extra = p.modifications[1].modifications[0]
        assertEquals(listOf(1, 300.0, false, listOf(1, 2), true, 2),
            listOf(p.id, p.oldPrice, p.categoryHasImages, p.groups!![0].products!!.map { it.id }, extra.isSelected, extra.count))
    }
}

/*
 * Parses establishments from JSON built by establishment and zone, then checks zone lookup,
 * delivery cost, hours per delivery type and EstablishmentWorkTimeRange. Zone 1 lies inside zone
 * 2, and zone 3 is a triangle with cost 0 and no free threshold or offset. The hour tests use
 * fixed January 2025 dates; the range test builds times on tomorrow in the system zone.
 */
package club.dalvevan.pomodoro.rules

import club.dalvevan.pomodoro.models.DeliveryType
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.WorkingTime
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.EstablishmentWorkTimeRange
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

/** An establishment as the server sends it, with the given fields. */
internal fun establishment(fields: String): EstablishmentDeliveryObject =
    Gson().fromJson("""{"id":1,"description":{},"is_menu_view_only":false,$fields}""", EstablishmentDeliveryObject::class.java)

/** Square zone (lat, lng from..to) as JSON. */
internal fun zone(id: Int, cost: Int, freeFrom: Int?, offset: Int?, lat: Double, lat2: Double, lng: Double, lng2: Double) =
    """{"id":$id,"delivery_cost":$cost,"free_from":$freeFrom,"time_offset":$offset,"coordinates":[{"lat":$lat,"lng":$lng},""" +
        """{"lat":$lat,"lng":$lng2},{"lat":$lat2,"lng":$lng2},{"lat":$lat2,"lng":$lng}]}"""

/** Delivery zones, delivery costs, delivery and opening hours, and the time range offered in the checkout. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class EstablishmentRulesTest {

    @Test
    fun zonesAndCosts() {
        val e = establishment(""""delivery_zones":[${zone(1, 50, 500, 40, 46.47, 46.49, 30.71, 30.74)},""" +
            """${zone(2, 120, null, null, 46.44, 46.52, 30.66, 30.78)},""" +
            """{"id":3,"delivery_cost":0,"coordinates":[{"lat":0,"lng":0},{"lat":0,"lng":10},{"lat":10,"lng":0}]}]""")
        // This point lies in both zone 1 and zone 2, and zone 1 is chosen.
        val centre = LatLng(46.48, 30.72)
        assertEquals(1, e.getDeliveryZoneId(centre))
        assertEquals(40f, e.getDeliveryZoneTimeOffset(centre))
        // Below the free threshold of 500 the cost is 50; at exactly 500 it is 0.
        assertEquals(listOf(50.0, 0.0), listOf(499.0, 500.0).map { e.deliveryCostInfo(it, centre)!!.cost })
        // Zone 1 is free only from 500, so isFreeAlways is false even at a sum of 0.
        assertFalse(e.deliveryCostInfo(0.0, centre)!!.isFreeAlways)

        // Latitude 46.50 is above zone 1's 46.49, so only zone 2 holds this point.
        val outer = LatLng(46.50, 30.70)
        assertEquals(2, e.getDeliveryZoneId(outer))
        assertNull(e.getDeliveryZoneTimeOffset(outer))
        // Zone 2 has no free_from, so the cost stays 120 at any sum.
        assertEquals(120.0, e.deliveryCostInfo(99999.0, outer)!!.cost, 0.0)

        // (4, 4) is inside the triangle since 4 + 4 < 10, and its cost of 0 makes delivery always
        // free.
        assertTrue(e.deliveryCostInfo(10.0, LatLng(4.0, 4.0))!!.isFreeAlways)
        val outside = LatLng(6.0, 6.0) // in the triangle's bounding box, not in the triangle
        assertFalse(e.isDeliveryAvailable(outside))
        assertNull(e.getDeliveryZoneId(outside))
        assertNull(e.deliveryCostInfo(10.0, outside))
    }

    @Test
    fun deliveryAndOpeningHours() {
        // 2025-01-06 is a Monday (day 1); delivery runs past midnight, the end is excluded.
        val e = establishment(""""delivery_times":[{"day":1,"time_from":"18:00","time_to":"02:00"}],""" +
            """"working_times":[{"day":1,"time_from":"10:00","time_to":"12:00"}]""")
        // Month 0 is January in GregorianCalendar.
        fun at(day: Int, hour: Int, minute: Int = 0) = GregorianCalendar(2025, 0, day, hour, minute).time
        fun works(type: DeliveryType, vararg times: Date) = times.map { e.isDeliveryWorking(it, type) }
        assertEquals(listOf(false, true, true, false), works(DeliveryType.DELIVERY, at(6, 17, 59), at(6, 18), at(7, 1, 59), at(7, 2)))
        // Pickup follows working_times, not delivery_times: 19:00 on Monday is closed, and Tuesday
        // has no entry.
        assertEquals(listOf(true, false, false), works(DeliveryType.PICKUP, at(6, 11), at(6, 19), at(7, 11)))
        // ROOM also follows working_times; 13 January is a Monday, and 12:00 is excluded.
        assertEquals(listOf(true, false), works(DeliveryType.ROOM, at(13, 10), at(13, 12)))
    }

    @Test
    fun timeRangeOfTheCheckout() {
        val tomorrow = LocalDate.now().plusDays(1)
        // WorkingTime takes the ISO weekday, 1 for Monday, and each "from-to" string is split at
        // the dash.
        fun hours(day: LocalDate, vararg ranges: String) = ranges.map { WorkingTime(day.dayOfWeek.value, it.substringBefore("-"), it.substringAfter("-")) }
        fun at(hour: Int, minute: Int = 0): Date = Date.from(tomorrow.atTime(hour, minute).atZone(ZoneId.systemDefault()).toInstant())

        val range = EstablishmentWorkTimeRange(hours(tomorrow, "10:00-12:00", "18:00-20:00"), 30)
        assertTrue(range.isTimeRangeReady())
        // The earliest time is the first opening plus the 30 minutes, 10:30; the latest is the
        // last closing, 20:00.
        assertEquals(at(10, 30) to at(20), range.minTime to range.maxTime)
        assertEquals(listOf(false, true, false, true, false, false),
            listOf(at(10, 15), at(11), at(15), at(19), at(20, 30), null).map { range.isDateInRange(it) })

        // 10:00 plus 150 minutes is 12:30, past the 12:00 close, so no time is offered.
        assertFalse(EstablishmentWorkTimeRange(hours(tomorrow, "10:00-12:00"), 150).isTimeRangeReady())
        val later = EstablishmentWorkTimeRange(hours(tomorrow.plusDays(1), "10:00-12:00"), 30)
        // Hours only for the day after tomorrow give no range and no minTime.
        assertFalse(later.isTimeRangeReady())
        assertNull(later.minTime)
    }
}

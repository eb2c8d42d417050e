/*
 * Answers, for one establishment, which service types it offers, whether it delivers to a point
 * and at what cost, and whether it works at a given time. Service checks compare each
 * ServiceType's deliveryType string with DeliveryType.serviceType. Delivery checks take the first
 * listed DeliveryZone that contains the point, so when zones overlap, list order decides the zone
 * id, offset and cost. Null lists count as empty throughout.
 */
package club.dalvevan.pomodoro.models

import android.location.Location
import android.os.Parcelable
import club.dalvevan.pomodoro.model.network.dtos.Description
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

/**
 * An establishment and its rules. deliveryTimeOffset is in minutes; distance in metres to the
 * user, 0 until updateDistance.
 */
@Parcelize
data class EstablishmentDeliveryObject(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("description") val description: Description,
    @Expose @SerializedName("lat") val lat: Double?,
    @Expose @SerializedName("lng") val lng: Double?,
    @Expose @SerializedName("is_menu_view_only") val isMenuViewOnly: Boolean,
    @Expose @SerializedName("service_types") val serviceTypes: List<ServiceType>?,
    @Expose @SerializedName("payment_types") val paymentTypes: List<PaymentType>?,
    @Expose @SerializedName("cutlery_categories") val cutleryCategories: List<CutleryCategory>?,
    @Expose @SerializedName("categories") val categories: ArrayList<ProductsCategory>?,
    @Expose @SerializedName("working_times") val workingTimes: List<WorkingTime>?,
    @Expose @SerializedName("delivery_times") val deliveryTimesList: List<WorkingTime>?,
    @Expose @SerializedName("delivery_time_offset") val deliveryTimeOffset: Float?,
    @Expose @SerializedName("delivery_zones") val deliveryZones: List<DeliveryZone>?,
    @Expose @SerializedName("bonus") val bonus: BonusPayment?,
    var distance: Float = 0f
) : Parcelable {

    val hasDelivery: Boolean
        get() = hasDeliveryType(DeliveryType.DELIVERY)

    val hasPickup: Boolean
        get() = hasDeliveryType(DeliveryType.PICKUP)

    val hasRoomService: Boolean
        get() = hasDeliveryType(DeliveryType.ROOM)

    /**
     * True only when delivery is the single type offered; an establishment with no service types
     * has none of these flags.
     */
    val hasDeliveryOnly: Boolean
        get() = hasDelivery && !hasPickup && !hasRoomService

    val hasPickupOnly: Boolean
        get() = hasPickup && !hasDelivery && !hasRoomService

    /**
     * A null service type list counts as not offering the type, since == true turns the null from
     * ?. into false.
     */
    fun hasDeliveryType(type: DeliveryType): Boolean =
        serviceTypes?.any { it.deliveryType == type.serviceType } == true

    private fun findDeliveryZone(location: LatLng): DeliveryZone? =
        deliveryZones?.firstOrNull { it.contains(location) }

    fun isDeliveryAvailable(location: LatLng): Boolean = findDeliveryZone(location) != null

    /**
     * Checks that delivery is offered at all before looking at the zones. Unlike
     * isDeliveryAvailable, it ignores the zones of an establishment that has no delivery service.
     */
    fun containsDelivery(location: Location): Boolean =
        hasDelivery && isDeliveryAvailable(LatLng(location.latitude, location.longitude))

    fun getDeliveryZoneId(location: LatLng): Int? = findDeliveryZone(location)?.id

    fun getDeliveryZoneTimeOffset(location: LatLng): Float? = findDeliveryZone(location)?.timeOffset

    /**
     * Null outside all delivery zones.
     */
    fun deliveryCostInfo(totalSum: Double, deliveryLocation: LatLng): DeliveryCostInfo? =
        findDeliveryZone(deliveryLocation)?.costInfo(totalSum)

    /**
     * Delivery goes by the delivery hours, pickup and room service by the opening hours.
     */
    fun isDeliveryWorking(onTime: Date, deliveryType: DeliveryType): Boolean {
        // Pickup and room service both fall to workingTimes. A null list makes every time count as
        // closed.
        val ranges = if (deliveryType == DeliveryType.DELIVERY) deliveryTimesList else workingTimes
        return ranges.orEmpty().any { it.contains(onTime) }
    }

    /**
     * Today's delivery hours.
     */
    val deliveryTime: TimeInterval
        get() = TimeInterval(deliveryTimesList.orEmpty().mapNotNull { it.rangeOn(Date()) }.maxOfOrNull { it.second })
}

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
 * An establishment with what it offers: how it hands out orders (serviceTypes), payment types,
 * cutleries, menu categories, opening hours (workingTimes) and delivery hours
 * (deliveryTimesList), delivery zones and the bonus share of a sum that may be paid with bonuses.
 * deliveryTimeOffset is the preparation time in minutes. distance is the distance in metres to
 * the user's location, 0 until computed (see updateDistance).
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
     * Delivery is the only way this establishment hands out orders.
     */
    val hasDeliveryOnly: Boolean
        get() = hasDelivery && !hasPickup && !hasRoomService

    /**
     * Pickup is the only way this establishment hands out orders.
     */
    val hasPickupOnly: Boolean
        get() = hasPickup && !hasDelivery && !hasRoomService

    fun hasDeliveryType(type: DeliveryType): Boolean =
        serviceTypes?.any { it.deliveryType == type.serviceType } == true

    /**
     * The first delivery zone (in the server's order) whose polygon contains the location.
     */
    private fun findDeliveryZone(location: LatLng): DeliveryZone? =
        deliveryZones?.firstOrNull { it.contains(location) }

    /**
     * Whether the location lies in one of the delivery zones.
     */
    fun isDeliveryAvailable(location: LatLng): Boolean = findDeliveryZone(location) != null

    /**
     * Whether the establishment delivers and its delivery zones contain the location.
     */
    fun containsDelivery(location: Location): Boolean =
        hasDelivery && isDeliveryAvailable(LatLng(location.latitude, location.longitude))

    /**
     * Id of the delivery zone containing the location, null outside all zones.
     */
    fun getDeliveryZoneId(location: LatLng): Int? = findDeliveryZone(location)?.id

    /**
     * Preparation time in minutes of the delivery zone containing the location; null outside all
     * zones or when the zone has none.
     */
    fun getDeliveryZoneTimeOffset(location: LatLng): Float? = findDeliveryZone(location)?.timeOffset

    /**
     * Delivery cost of a basket sum to the location, by the zone containing it; null outside all
     * zones.
     */
    fun deliveryCostInfo(totalSum: Double, deliveryLocation: LatLng): DeliveryCostInfo? =
        findDeliveryZone(deliveryLocation)?.costInfo(totalSum)

    /**
     * Whether an order of the given type can be handed out at onTime: delivery by the delivery
     * hours, pickup and room service by the opening hours.
     */
    fun isDeliveryWorking(onTime: Date, deliveryType: DeliveryType): Boolean {
        val ranges = if (deliveryType == DeliveryType.DELIVERY) deliveryTimesList else workingTimes
        return ranges.orEmpty().any { it.contains(onTime) }
    }

    /**
     * Today's delivery hours, from the first range that opens today to the last one's end.
     */
    val deliveryTime: TimeInterval
        get() {
            val now = Date()
            val ranges = deliveryTimesList.orEmpty().mapNotNull { it.rangeOn(now) }
            return TimeInterval(
                startTime = ranges.minOfOrNull { it.first },
                endTime = ranges.maxOfOrNull { it.second }
            )
        }
}

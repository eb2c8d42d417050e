package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An area an establishment delivers to: a polygon of coordinates, the extra preparation time in
 * minutes (timeOffset, null to use the establishment's), the delivery cost and the basket sum from
 * which delivery is free (null when it never is).
 */
@Parcelize
data class DeliveryZone(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("time_offset") val timeOffset: Float?,
    @Expose @SerializedName("delivery_cost") val deliveryCost: Double,
    @Expose @SerializedName("free_from") val freeFrom: Double?,
    @Expose @SerializedName("coordinates") val coordinates: List<Coordinate>?
) : Parcelable {

    /**
     * Ray casting: a ray from the point crosses the polygon's edges an odd number of times when the
     * point is inside. Longitude is x and latitude is y; a polygon of fewer than 3 corners contains
     * nothing.
     */
    fun contains(point: LatLng): Boolean {
        val polygon = coordinates ?: return false
        if (polygon.size < 3) return false
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            if ((a.lat > point.latitude) != (b.lat > point.latitude) &&
                point.longitude < (b.lng - a.lng) * (point.latitude - a.lat) / (b.lat - a.lat) + a.lng
            ) {
                inside = !inside
            }
            j = i
        }
        return inside
    }

    /**
     * Delivery is free from freeFrom on: cost 150 and freeFrom 1000 give 150 for a sum of 999 and
     * 0 for 1000.
     */
    fun costInfo(sum: Double): DeliveryCostInfo {
        val isFree = freeFrom != null && sum >= freeFrom
        return DeliveryCostInfo(
            cost = if (isFree) 0.0 else deliveryCost,
            freeFrom = freeFrom,
            isFreeAlways = deliveryCost <= 0.0 || (freeFrom != null && freeFrom <= 0.0)
        )
    }
}

/*
 * Answers whether a map point lies in a delivery area and what delivery costs there for a given
 * basket sum.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A delivery area: polygon, preparation time in minutes, cost, and the sum delivery is free from.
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
     * Ray casting (longitude is x, latitude y): odd crossings mean inside.
     */
    fun contains(point: LatLng): Boolean {
        val polygon = coordinates ?: return false
        // Fewer than three corners enclose no area, so such a zone contains nothing, the same as
        // one without coordinates.
        if (polygon.size < 3) return false
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val a = polygon[i]
            val b = polygon[j]
            // An edge counts only when it straddles the point's latitude, which also keeps b.lat -
            // a.lat from being zero in the division. The second test asks whether the crossing
            // lies east of the point.
            if ((a.lat > point.latitude) != (b.lat > point.latitude) &&
                point.longitude < (b.lng - a.lng) * (point.latitude - a.lat) / (b.lat - a.lat) + a.lng
            ) {
                inside = !inside
            }
            // j trails i, so each pass checks the edge from the previous corner to this one,
            // starting with the edge from the last corner to the first.
            j = i
        }
        return inside
    }

    /**
     * With deliveryCost 300 and freeFrom 2000, a sum of 2000 costs 0 and a sum of 1999 costs 300.
     * A null freeFrom never waives the cost. isFreeAlways holds when the cost or the threshold is
     * zero or below.
     */
    fun costInfo(sum: Double) = DeliveryCostInfo(
        cost = if (freeFrom != null && sum >= freeFrom) 0.0 else deliveryCost,
        isFreeAlways = deliveryCost <= 0.0 || (freeFrom != null && freeFrom <= 0.0)
    )
}

package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A placed order as the server returns it.
 */
data class OrderDelivery(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("restaurant_id") val restaurantId: Int,
    @Expose @SerializedName("status") val status: String?,
    @Expose @SerializedName("delivery_type") val deliveryType: DeliveryType?,
    @Expose @SerializedName("sum") val sum: Double,
    @Expose @SerializedName("expected_at") val expectedAt: String?
)

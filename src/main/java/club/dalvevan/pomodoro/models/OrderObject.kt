package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A new order; products are basket item ids, budgetFrom the sum change is needed from.
 */
data class OrderObject(
    @Expose @SerializedName("restaurant_id") val restaurantId: Int,
    @Expose @SerializedName("delivery_type") val deliveryType: DeliveryType,
    @Expose @SerializedName("delivery_zone_id") val deliveryZoneId: Int?,
    @Expose @SerializedName("callback") val callback: Boolean,
    @Expose @SerializedName("payment_method") val paymentMethod: Int,
    @Expose @SerializedName("comment") val comment: String,
    @Expose @SerializedName("budget_from") val budgetFrom: Int,
    @Expose @SerializedName("expected_at") val expectedAt: String?,
    @Expose @SerializedName("products") val products: List<Int>,
    @Expose @SerializedName("address") val address: String?,
    @Expose @SerializedName("house") val house: String?,
    @Expose @SerializedName("entrance") val entrance: String,
    @Expose @SerializedName("floor") val floor: String,
    @Expose @SerializedName("flat") val flat: String,
    @Expose @SerializedName("people_amount") val peopleAmount: Int,
    @Expose @SerializedName("coords") val coords: String,
    @Expose @SerializedName("sum") val sum: Double,
    @Expose @SerializedName("bonuses_amount_used") val bonusesAmountUsed: Double,
    @Expose @SerializedName("delivery_cost") val deliveryCost: Double,
    @Expose @SerializedName("cutleries") val cutleries: List<OrderCutlery>,
    @Expose @SerializedName("source_type") val sourceType: String,
    @Expose @SerializedName("app_domen") val appDomain: String,
    @Expose @SerializedName("postal_code") val postalCode: String
)

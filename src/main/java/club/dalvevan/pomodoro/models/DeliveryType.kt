package club.dalvevan.pomodoro.models

import com.google.gson.annotations.SerializedName

/**
 * How an order is received; serviceType is the name the server uses for it, in orders as well
 * as in an establishment's service types.
 */
enum class DeliveryType(val serviceType: String) {
    @SerializedName("delivery")
    DELIVERY("delivery"),

    @SerializedName("pickup")
    PICKUP("pickup"),

    @SerializedName("room_service")
    ROOM("room_service")
}

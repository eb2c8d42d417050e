/*
 * Holds delivery-screen flags; each is a nullable Boolean, so a missing key gives null rather than
 * false.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

data class DeliveryConfig(
        @SerializedName("callback")
        val callback: Boolean?,
        @SerializedName("is_network")
        val isNetwork: Boolean?,
        @SerializedName("show_delivery_price")
        val isShowDeliveryPrice: Boolean?,
        @SerializedName("has_callback")
        val hasCallback: Boolean?
)

/*
 * Holds the delivery link URL, which is null when the key is missing.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

data class DeliveryLinkConfig(
        @SerializedName("url")
        val url: String?
)

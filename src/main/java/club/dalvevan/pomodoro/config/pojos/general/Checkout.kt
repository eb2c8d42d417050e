package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

/**
 * The checkout's sections in the order they are shown; each section's first item names it
 * ("receive_method", "delivery_time", "comment", ...).
 */
data class Checkout(
    @SerializedName("sections")
    val sections: List<Section>?
)

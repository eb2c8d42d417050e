package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A placed order as the server returns it.
 */
data class OrderDelivery(
    @Expose @SerializedName("id") val id: Int
)

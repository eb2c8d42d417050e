package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A cutlery ordered with an order and how many.
 */
data class OrderCutlery(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("quantity") val quantity: Int
)

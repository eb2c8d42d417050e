package club.dalvevan.pomodoro.model.network.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's personal discount, in percent of the basket sum.
 */
data class UserDiscount(
    @Expose @SerializedName("percent") val percent: Int
)

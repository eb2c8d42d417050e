package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One bonus transaction of the user: amount is positive when bonuses were added and negative when
 * spent; createdAt is "yyyy-MM-dd HH:mm:ss".
 */
data class Payload(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("amount") val amount: Double,
    @Expose @SerializedName("title") val title: String?,
    @Expose @SerializedName("created_at") val createdAt: String?
)

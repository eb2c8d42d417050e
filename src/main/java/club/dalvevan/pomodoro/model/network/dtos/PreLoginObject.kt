package club.dalvevan.pomodoro.model.network.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the request that asks the server to send an SMS code to the phone.
 */
data class PreLoginObject(
    @Expose @SerializedName("phone") val phone: String,
    @Expose @SerializedName("language") val language: String
)

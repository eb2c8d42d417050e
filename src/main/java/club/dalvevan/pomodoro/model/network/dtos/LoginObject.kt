package club.dalvevan.pomodoro.model.network.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body of the login request: the phone, the SMS code and the app language.
 */
data class LoginObject(
    @Expose @SerializedName("phone") val phone: String,
    @Expose @SerializedName("code") val code: String,
    @Expose @SerializedName("language") val language: String
)

package club.dalvevan.pomodoro.config

import com.google.gson.annotations.SerializedName

/**
 * Fields of the user data form, as the config's registration "items" and profile "editable" name
 * them.
 */
enum class ProfileItemType {
    @SerializedName("first_name")
    FIRST_NAME,

    @SerializedName("last_name")
    LAST_NAME,

    @SerializedName("city")
    CITY
}

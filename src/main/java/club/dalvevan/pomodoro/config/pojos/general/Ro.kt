/*
 * Gson maps a nullable title string and a description typed Any?, whose runtime type follows the
 * JSON value.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

data class Ro(
    @SerializedName("description")
    val description: Any?,
    @SerializedName("title")
    val title: String?
)

/*
 * Gson maps a nullable title and a description typed Any?, which holds whatever type the JSON
 * supplies.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

data class Uk(
    @SerializedName("description")
    val description: Any?,
    @SerializedName("title")
    val title: String?
)

/*
 * Gson-mapped title and description; description is Any?, so it takes whatever type the JSON value
 * has.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

data class Ru(
    @SerializedName("description")
    val description: Any?,
    @SerializedName("title")
    val title: String?
)

/*
 * Holds a title and a description; Gson fills the description, typed Any?, with whichever JSON
 * value appears.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

data class En(
        @SerializedName("description")
        val description: Any?,
        @SerializedName("title")
        val title: String?
)

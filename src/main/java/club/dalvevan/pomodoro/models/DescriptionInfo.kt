/*
 * A title and an optional description as the server sends them. A missing title becomes "" and a
 * missing description stays null.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DescriptionInfo(
    @Expose @SerializedName("title") val title: String = "",
    @Expose @SerializedName("description") val description: String? = null
) : Parcelable

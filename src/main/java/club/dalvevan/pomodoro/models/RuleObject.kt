package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One of the delivery rules shown with the catalog.
 */
data class RuleObject(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("description") val description: DescriptionInfo
)

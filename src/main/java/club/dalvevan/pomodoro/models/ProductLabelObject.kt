package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A product label: its id (see Label), background colour, text colour (null for the default) and
 * title.
 */
data class ProductLabelObject(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("background") val background: String?,
    @Expose @SerializedName("color") val color: String?,
    @Expose @SerializedName("description") val description: ProductLabelDescription
)

/*
 * A cutlery choice parsed from JSON, with its maximum count and an integer selection flag;
 * quantity has no Gson annotations and starts at 0.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Cutlery(
    @Expose @SerializedName("id")
    val id: Int,
    @Expose @SerializedName("max_count")
    val maxCount: Int,
    @Expose @SerializedName("is_selected")
    var isSelected: Int,
    @Expose @SerializedName("description")
    val description: DescriptionInfo,
    var quantity: Int = 0
) : Parcelable

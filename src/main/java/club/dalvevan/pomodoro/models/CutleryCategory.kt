package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A group of cutleries offered at checkout.
 */
@Parcelize
data class CutleryCategory(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("description") val description: DescriptionInfo,
    @Expose @SerializedName("cutleries") val cutleries: List<Cutlery>
) : Parcelable

/*
 * Holds the bonus payment cap, read from JSON max_percent; null when absent.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BonusPayment(
    @Expose @SerializedName("max_percent")
    val percent: Int?
) : Parcelable

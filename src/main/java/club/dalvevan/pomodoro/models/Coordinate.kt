package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One corner of a delivery zone polygon.
 */
@Parcelize
data class Coordinate(
    @Expose @SerializedName("lat") val lat: Double,
    @Expose @SerializedName("lng") val lng: Double
) : Parcelable

/*
 * Wraps one establishment id from a product's JSON and parcels it by hand as a single int.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One establishment a product can be ordered in.
 */
data class AvailableInEstablishments(
    @Expose @SerializedName("restaurant_id") val establishmentId: Int
) : Parcelable {

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    /**
     * The single field goes out as one int and comes back through readInt in createFromParcel; the
     * two must stay symmetric.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(establishmentId)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<AvailableInEstablishments> {
            override fun createFromParcel(parcel: Parcel): AvailableInEstablishments {
                return AvailableInEstablishments(parcel.readInt())
            }

            override fun newArray(size: Int): Array<AvailableInEstablishments?> {
                return arrayOfNulls(size)
            }
        }
    }
}

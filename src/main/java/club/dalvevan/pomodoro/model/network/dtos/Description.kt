/*
 * Carries an establishment's four text fields. Gson reads them from JSON, and a hand-written
 * Parcelable passes them between screens.
 */
package club.dalvevan.pomodoro.model.network.dtos

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * All fields default to "", so Gson (no-argument constructor) reads a missing key as "".
 */
data class Description(
    @Expose @SerializedName("title") val title: String = "",
    @Expose @SerializedName("subtitle") val subtitle: String = "",
    @Expose @SerializedName("description") val description: String = "",
    @Expose @SerializedName("address") val address: String = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes the four strings in declaration order. createFromParcel must read them back in the
     * same order, or the values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(subtitle)
        parcel.writeString(description)
        parcel.writeString(address)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Description> {
            override fun createFromParcel(parcel: Parcel): Description {
                // orEmpty turns a null read into "", which matches the non-null defaults.
                return Description(
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty(),
                    parcel.readString().orEmpty()
                )
            }

            // Lets the framework size arrays when it reads a list of Description from a parcel.
            override fun newArray(size: Int): Array<Description?> {
                return arrayOfNulls(size)
            }
        }
    }
}

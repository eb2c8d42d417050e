package club.dalvevan.pomodoro.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A chosen modification of a basket item and how many times it is taken. Equal when id and
 * quantity are equal.
 */
data class ModificationOption(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("quantity") val quantity: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(quantity)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ModificationOption> {
            override fun createFromParcel(parcel: Parcel): ModificationOption {
                return ModificationOption(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<ModificationOption?> {
                return arrayOfNulls(size)
            }
        }
    }
}

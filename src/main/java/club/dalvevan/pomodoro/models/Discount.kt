package club.dalvevan.pomodoro.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A discount rule the server attaches to a product: percent off, the sum it takes off and the
 * quantity it starts from.
 */
data class Discount(
    @Expose @SerializedName("percent") val percent: Int,
    @Expose @SerializedName("sum") val sum: Double,
    @Expose @SerializedName("quantity") val quantity: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(percent)
        parcel.writeDouble(sum)
        parcel.writeInt(quantity)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Discount> {
            override fun createFromParcel(parcel: Parcel): Discount {
                return Discount(parcel.readInt(), parcel.readDouble(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<Discount?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Describes one selectable modification with a price, an optional old price and optional bounds,
 * built by Gson from JSON and passed between components as a Parcelable. writeToParcel and CREATOR
 * share one fixed sequence: the id, the nested Description, the price, each nullable value as a
 * presence flag followed by its value, then the selection and the count. The reader must take that
 * sequence in the same order, or every later field is misread.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcel
import android.os.Parcelable

import club.dalvevan.pomodoro.model.network.dtos.Description

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Modification(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("description")
    val description: Description,

    @Expose
    @SerializedName("price")
    var price: Double,

    @Expose
    var oldPrice: Double?,

    @Expose
    @SerializedName("min")
    val modMin: Int?,
    @Expose
    @SerializedName("max")
    val modMax: Int?,
    var isSelected: Boolean = false,
    var count: Int = 0
): Parcelable {
    companion object CREATOR : Parcelable.Creator<Modification> {
        override fun createFromParcel(parcel: Parcel): Modification {
            // Each nullable field costs one int flag before any value, with 0 meaning null; for
            // example, a modMin of 3 is read as flag 1 then 3, while a null is a lone 0.
            return Modification(
                parcel.readInt(),
                description = Description.CREATOR.createFromParcel(parcel),
                parcel.readDouble(),
                if(parcel.readInt() == 0){null}else{parcel.readDouble()},
                if(parcel.readInt() == 0){null}else{parcel.readInt()},
                if(parcel.readInt() == 0){null}else{parcel.readInt()},
                parcel.readInt() != 0,
                parcel.readInt()
                )
        }

        override fun newArray(size: Int): Array<Modification?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // Description writes itself inline with no type header, so the reader calls
        // Description.CREATOR directly at this same position.
        description.writeToParcel(parcel, flags)
        parcel.writeDouble(price)
        if(oldPrice == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeDouble(oldPrice!!)
        }
        if(modMin == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(modMin)
        }
        if(modMax == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(modMax)
        }
        parcel.writeInt(if(isSelected) 1 else 0)
        parcel.writeInt(count)
    }
}

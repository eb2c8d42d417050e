/*
 * Groups modifications under one category with optional min and max limits, built by Gson from
 * JSON and passed between components as a Parcelable. It nests each Modification's own parcel
 * format inside its own. writeToParcel emits the id, the Description, a count-prefixed list of
 * modifications, the flag-prefixed limits and a count-prefixed list of options. CREATOR reads them
 * back in that same order.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcel
import android.os.Parcelable

import club.dalvevan.pomodoro.model.network.dtos.Description

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ModificationCategory(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("description")
    val description: Description,
    @Expose
    @SerializedName("modifications")
    var modifications: List<Modification>,
    @Expose
    @SerializedName("min")
    val modCategoryMin: Int?,
    @Expose
    @SerializedName("max")
    val modCategoryMax: Int?,
    // Not in the server's JSON, so null in a category that Gson created.
    val modificationOption: List<ModificationOption>?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<ModificationCategory> {
        override fun createFromParcel(parcel: Parcel): ModificationCategory {
            return ModificationCategory(
                parcel.readInt(),
                description = Description.CREATOR.createFromParcel(parcel),
                modifications = List(parcel.readInt()) { Modification.CREATOR.createFromParcel(parcel) },
                if(parcel.readInt() == 0){null}else{parcel.readInt()},
                if(parcel.readInt() == 0){null}else{parcel.readInt()},
                List(parcel.readInt()) { ModificationOption.CREATOR.createFromParcel(parcel) }
            )
        }

        override fun newArray(size: Int): Array<ModificationCategory?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        description.writeToParcel(parcel, flags)
        parcel.writeInt(modifications.size)
        for(item in modifications){
            item.writeToParcel(parcel,flags)
        }
        if(modCategoryMin == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(modCategoryMin)
        }
        if(modCategoryMax == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(modCategoryMax)
        }
        // A null option list is written as count 0, so after a round trip it comes back as an
        // empty list rather than null.
        parcel.writeInt(modificationOption?.size ?: 0)
        for(item in modificationOption.orEmpty()){
            item.writeToParcel(parcel, flags)
        }
    }
}

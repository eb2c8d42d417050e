/*
 * Describes a game that Gson builds from JSON, with each field's key set by @SerializedName, and
 * lets it pass between Android components as a Parcelable. writeToParcel writes the five fields in
 * a fixed order and CREATOR reads them back in that same order, so the two must always change
 * together.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class GamesResponseObject(
    @Expose
    @SerializedName("id")
    val id: String,
    @Expose
    @SerializedName("game_name")
    val gameName: String,
    @Expose
    @SerializedName("platform")
    val platforms: List<String>,
    @Expose
    @SerializedName("player_count")
    val playerCount: Int,
    @Expose
    @SerializedName("image")
    val image: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<GamesResponseObject> {
        override fun createFromParcel(parcel: Parcel): GamesResponseObject {
            // Reads the fields in exactly the order writeToParcel wrote them; if a null string
            // comes out of the parcel, the !! throws.
            return GamesResponseObject(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<GamesResponseObject?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(gameName)
        parcel.writeStringList(platforms)
        parcel.writeInt(playerCount)
        parcel.writeString(image)
    }
}

/*
 * Holds a delivery address as the server sends it and derives map and display forms from it. A
 * LatLng, a Location and a "lat,lng" string exist only when both coordinates are present. The
 * fields are var, so a holder can change them in place, and @Parcelize generates the Parcelable
 * code.
 */
package club.dalvevan.pomodoro.models

import android.location.Location
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressObject(
    @Expose @SerializedName("street") var street: String? = null,
    @Expose @SerializedName("home") var home: String? = null,
    @Expose @SerializedName("entrance") var entrance: String? = null,
    @Expose @SerializedName("floor") var floor: String? = null,
    @Expose @SerializedName("apartment") var apartment: String? = null,
    @Expose @SerializedName("lat") var lat: Double? = null,
    @Expose @SerializedName("lng") var lng: Double? = null,
    @Expose @SerializedName("postal_code") var postalCode: String? = null
) : Parcelable {

    /**
     * Null when either coordinate is missing; every coordinate form below goes through this.
     */
    fun toLatLng(): LatLng? {
        val latitude = lat ?: return null
        val longitude = lng ?: return null
        return LatLng(latitude, longitude)
    }

    val location: Location?
        get() = toLatLng()?.let { point ->
            Location("address").apply {
                latitude = point.latitude
                longitude = point.longitude
            }
        }

    /**
     * Joins the two Double strings, so lat 55.75 and lng 37.62 give "55.75,37.62".
     */
    val coords: String?
        get() = toLatLng()?.let { "${it.latitude},${it.longitude}" }

    /**
     * Drops null and blank parts, so street "Main" with home " " gives "Main", and both missing
     * gives "".
     */
    val streetAndHome: String
        get() = listOfNotNull(street, home).filter { it.isNotBlank() }.joinToString(", ")

    /**
     * Empty while neither street nor house is known.
     */
    val mainAddress: String
        get() = streetAndHome
}

/*
 * A city as the server returns it: an id string and its name.
 */
package club.dalvevan.pomodoro.model.network.dtos

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CityObject(
    @Expose @SerializedName("id") val id: String,
    @Expose @SerializedName("name") val cityName: String
)

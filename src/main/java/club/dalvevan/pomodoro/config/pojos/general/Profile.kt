/*
 * Gson maps JSON "editable" to a list of profile item types and JSON "items" to a list of field
 * types, kept as ArrayList instances.
 */
package club.dalvevan.pomodoro.config.pojos.general

import club.dalvevan.pomodoro.config.ProfileItemType
import club.dalvevan.pomodoro.usecases.library.customviews.other.FieldType
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Profile(
        @SerializedName("editable")
        val editable: ArrayList<ProfileItemType>,
        @SerializedName("items")
        val items: ArrayList<FieldType>
)

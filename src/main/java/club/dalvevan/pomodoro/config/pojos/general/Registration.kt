/*
 * Gson-mapped registration settings; JSON key "items" fills the property named editable, so
 * renaming the property leaves the key unchanged.
 */
package club.dalvevan.pomodoro.config.pojos.general

import club.dalvevan.pomodoro.config.ProfileItemType
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class Registration(@SerializedName("items")
      val editable: ArrayList<ProfileItemType>)

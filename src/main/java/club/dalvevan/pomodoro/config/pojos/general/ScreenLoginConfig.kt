/*
 * Gson-mapped login screen settings; the JSON key "logo" fills logoConfig, a ViewConfig.
 */
package club.dalvevan.pomodoro.config.pojos.general

import club.dalvevan.pomodoro.config.ViewConfig
import com.google.gson.annotations.SerializedName

data class ScreenLoginConfig(
   @SerializedName("logo")
    val logoConfig: ViewConfig,
)

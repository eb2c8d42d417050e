package club.dalvevan.pomodoro.config.icon_change.aliases

import android.content.Context

import club.dalvevan.pomodoro.config.icon_change.IconChangeHelper
import club.dalvevan.pomodoro.config.icon_change.IconChangeManager

/**
 * The launcher entry with the holiday icon. Setting it turns the default entry off.
 */
class NewYearAlias(context: Context) {

    private val iconChangeManager = IconChangeManager(context)

    fun setIcon() {
        iconChangeManager.enableComponent(IconChangeHelper.newYearComponent)
        iconChangeManager.disableComponent(IconChangeHelper.defaultComponent)
    }

    companion object {
        /**
         * The holiday period runs from 15 December to 15 January, by the date IconChangeManager
         * read when it was loaded.
         */
        fun isNewYearHoliday(): Boolean {
            val day = IconChangeManager.day
            val month = IconChangeManager.month
            return (month == 12 && day >= 15) || (month == 1 && day <= 15)
        }
    }
}

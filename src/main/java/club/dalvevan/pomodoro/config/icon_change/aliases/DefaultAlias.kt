package club.dalvevan.pomodoro.config.icon_change.aliases

import android.content.Context

import club.dalvevan.pomodoro.config.icon_change.IconChangeHelper
import club.dalvevan.pomodoro.config.icon_change.IconChangeManager

/**
 * The launcher entry with the usual icon. Setting it turns the New Year entry off.
 */
class DefaultAlias(context: Context) {

    private val iconChangeManager = IconChangeManager(context)

    fun setIcon() {
        iconChangeManager.enableComponent(IconChangeHelper.defaultComponent)
        iconChangeManager.disableComponent(IconChangeHelper.newYearComponent)
    }
}

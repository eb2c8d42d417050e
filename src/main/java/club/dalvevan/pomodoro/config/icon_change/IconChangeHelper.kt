/*
 * Picks the launcher icon. During the New Year holiday the NewYearAlias sets its icon; otherwise
 * the DefaultAlias does. The two ComponentName constants name those alias classes within the
 * package.
 */
package club.dalvevan.pomodoro.config.icon_change

import android.content.ComponentName
import android.content.Context

import club.dalvevan.pomodoro.config.icon_change.aliases.DefaultAlias
import club.dalvevan.pomodoro.config.icon_change.aliases.NewYearAlias

import javax.inject.Inject

class IconChangeHelper @Inject constructor(context: Context){
    companion object {
        val newYearComponent = ComponentName("club.dalvevan.pomodoro", "club.dalvevan.pomodoro.config.icon_change.aliases.NewYearAlias")
        val defaultComponent = ComponentName("club.dalvevan.pomodoro", "club.dalvevan.pomodoro.config.icon_change.aliases.DefaultAlias")
    }

    private var newYearAlias: NewYearAlias = NewYearAlias(context)
    private var defaultAlias: DefaultAlias = DefaultAlias(context)

    /**
     * Nothing is chosen until this is called; constructing the helper only builds both alias
     * objects.
     */
    fun init() {
        if (NewYearAlias.isNewYearHoliday()) {
            newYearAlias.setIcon()
        } else {
            defaultAlias.setIcon()
        }
    }
}

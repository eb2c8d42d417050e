/*
 * Enables or disables app components through the package manager and exposes the current day and
 * month.
 */
package club.dalvevan.pomodoro.config.icon_change

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import java.util.Calendar
import java.util.GregorianCalendar

import javax.inject.Inject

class IconChangeManager @Inject constructor(private var context: Context) {
    companion object {
        /**
         * The companion values are computed once, when the class is first loaded, so they keep
         * that date for the life of the process.
         */
        private val calendar = GregorianCalendar()
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)
        /**
         * Calendar.MONTH is zero-based, so January reads 0 and becomes 1 here.
         */
        val month: Int = calendar.get(Calendar.MONTH) + 1
    }

    /**
     * DONT_KILL_APP lets the component state change without stopping the running app.
     */
    fun enableComponent(componentName: ComponentName) {
        context.packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    fun disableComponent(componentName: ComponentName) {
        context.packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}

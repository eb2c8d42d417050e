/*
 * For each (month, day) pair, writes the date IconChangeManager holds, runs IconChangeHelper.init
 * and reads the enabled state of the New Year and default components from the package manager.
 * Both ends, 15 December and 15 January, count as holidays; the days next to them and other months
 * do not. The date read when the class loaded is put back in finally, so later tests see it.
 */
package club.dalvevan.pomodoro.rules

import android.app.Application
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED
import android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED
import club.dalvevan.pomodoro.config.icon_change.IconChangeHelper
import club.dalvevan.pomodoro.config.icon_change.IconChangeManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sun.misc.Unsafe

/** IconChangeHelper: the New Year alias from 15 December to 15 January, else the default one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class IconChoiceTest {

    @Test
    fun newYearAliasOnlyInTheHolidays() {
        val context = RuntimeEnvironment.getApplication()
        val today = IconChangeManager.month to IconChangeManager.day
        try {
            // Months are numbered from 1, so 12 is December.
            for ((date, holiday) in listOf((12 to 14) to false, (12 to 15) to true, (12 to 31) to true,
                    (1 to 1) to true, (1 to 15) to true, (1 to 16) to false, (11 to 15) to false, (2 to 1) to false)) {
                setDate(date)
                IconChangeHelper(context).init()
                val states = listOf(IconChangeHelper.newYearComponent, IconChangeHelper.defaultComponent)
                    .map { context.packageManager.getComponentEnabledSetting(it) }
                val expected = listOf(holiday, !holiday).map { if (it) COMPONENT_ENABLED_STATE_ENABLED else COMPONENT_ENABLED_STATE_DISABLED }
                // The pair is the failure message, naming the date that failed.
                assertEquals("$date", expected, states)
            }
        } finally {
            setDate(today)
        }
    }

    /** IconChangeManager reads the date once, as its class loads; this sets what it read. */
    private fun setDate(date: Pair<Int, Int>) {
        // Gets the Unsafe instance from its private static theUnsafe field.
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as Unsafe
        for ((name, value) in listOf("month" to date.first, "day" to date.second)) {
            val field = IconChangeManager::class.java.getDeclaredField(name)
            // Writes the int straight into the static field through its base object and offset,
            // with no setter.
            unsafe.putInt(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field), value)
        }
    }
}

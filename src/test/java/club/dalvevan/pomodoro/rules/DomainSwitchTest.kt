/*
 * Checks the mode DomainSwitchHelper stores in "domain_prefs" and the tap gesture initSwitch wires
 * on a plain View. A two-second idle of the main looper between clicks restarts the count. The
 * eleventh click of an unbroken run flips the stored mode and calls the callback.
 */
package club.dalvevan.pomodoro.rules

import android.app.Application
import android.view.View
import club.dalvevan.pomodoro.usecases.library.base.usecases.DomainSwitchHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** DomainSwitchHelper: the mode before any switch, and the switch after more than ten quick taps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DomainSwitchTest {

    @Test
    fun moreThanTenTapsFlipTheStoredMode() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("domain_prefs", 0)
        assertTrue("a release build starts on production", DomainSwitchHelper(prefs, context, false).getMode())
        val helper = DomainSwitchHelper(prefs, context, true)
        // With true as the third argument, the mode starts false.
        assertFalse(helper.getMode())

        var switched = 0
        val logo = View(context)
        helper.initSwitch(logo) { switched++ }
        repeat(10) { logo.performClick() }
        // Advances the main looper clock by two seconds between clicks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        logo.performClick()
        assertEquals("a pause restarts the count", 0 to false, switched to helper.getMode())
        repeat(9) { logo.performClick() }
        assertEquals(0 to false, switched to helper.getMode())
        logo.performClick()
        assertEquals(1 to true, switched to helper.getMode())
        // The count starts over after a switch, so ten more clicks do nothing.
        repeat(10) { logo.performClick() }
        assertEquals("counting restarts", 1, switched)
        logo.performClick()
        assertEquals(2 to false, switched to helper.getMode())
        // The stored value wins over the starting mode that a false third argument gives.
        assertFalse(DomainSwitchHelper(prefs, context, false).getMode())
    }
}

/*
 * Checks static setup on a signed-in main activity, then runs the tutorial. A TutorialFragment is
 * committed into main_container, and each string of tutorial_steps must appear, in order, in the
 * latest popup, one step per click. After the last click no popup may still be showing.
 */
package club.dalvevan.pomodoro.jobs

import android.widget.TextView
import club.dalvevan.pomodoro.App
import club.dalvevan.pomodoro.Host
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.usecases.library.base.fragments.TutorialFragment
import coil.imageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.io.File

/** The tutorial's steps in the bubble popup, the config's drawables, Coil's loader from App. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class ScreensTest {

    @Test
    fun tutorialStepsConfigIconsAndImageLoader() {
        val main = signedIn()
        assertEquals(R.drawable.image_placeholder, App.generalIcons.placeholderId)
        // Coil's imageLoader extension on the activity must give a loader whose disk cache is
        // image_cache under the cache directory.
        assertEquals(File(main.cacheDir, "image_cache"), main.imageLoader.diskCache?.directory?.toFile())

        main.supportFragmentManager.beginTransaction().add(R.id.main_container, TutorialFragment()).commitNow()
        Host.idle()
        val popups = shadowOf(Host.app())
        // The latest popup window is read again on each pass, so a step shown in a new window is
        // still found.
        for (step in main.resources.getStringArray(R.array.tutorial_steps)) {
            val bubble = popups.latestPopupWindow.contentView
            assertEquals(step, bubble.findViewById<TextView>(R.id.popup_tv_text).text.toString())
            bubble.performClick()
            Host.idle()
        }
        assertFalse(popups.latestPopupWindow.isShowing)
    }
}

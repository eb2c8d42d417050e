package club.dalvevan.pomodoro.usecases.library.base.usecases

import android.os.SystemClock
import android.view.View

/**
 * Minimal gap between two accepted taps on the same view.
 */
private const val ONE_CLICK_INTERVAL_MS = 1_000L

/**
 * Runs [action] for a tap, ignoring further taps on this view within a second, so a double tap
 * does not confirm or navigate twice.
 */
fun View.setOnOneClickListener(action: () -> Unit) {
    // Set so that the very first tap always passes, whatever the clock reads.
    var lastClickTime = -ONE_CLICK_INTERVAL_MS
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= ONE_CLICK_INTERVAL_MS) {
            lastClickTime = now
            action()
        }
    }
}

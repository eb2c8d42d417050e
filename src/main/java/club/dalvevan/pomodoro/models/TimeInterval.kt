package club.dalvevan.pomodoro.models

import java.util.Date

/**
 * Today's hours; endTime is the last closing, null when closed today.
 */
data class TimeInterval(
    val endTime: Date?
)

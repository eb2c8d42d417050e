package club.dalvevan.pomodoro.models

import java.util.Date

/**
 * Today's hours: from the first opening to the last closing; both null when closed today.
 */
data class TimeInterval(
    val startTime: Date?,
    val endTime: Date?
)

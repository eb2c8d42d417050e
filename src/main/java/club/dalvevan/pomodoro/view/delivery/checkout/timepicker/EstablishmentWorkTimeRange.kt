package club.dalvevan.pomodoro.view.delivery.checkout.timepicker

import club.dalvevan.pomodoro.models.WorkingTime
import java.util.Calendar
import java.util.Date

/**
 * Times an order can be handed out at, until tomorrow's closing: minTime is the later of now and
 * the opening, plus timeOffset minutes; both null when no range is left.
 */
class EstablishmentWorkTimeRange(
    private val timeRanges: List<WorkingTime>?,
    private var timeOffset: Int
) {
    var minTime: Date? = null
        private set
    var maxTime: Date? = null
        private set

    init {
        updateTimeRange()
    }

    fun updateTimeRange() {
        val now = Date()
        val ranges = windows(now)
            .map { (start, end) -> plusOffset(if (start.after(now)) start else now) to end }
            .filter { (earliest, end) -> !earliest.after(end) }
        minTime = ranges.minOfOrNull { it.first }
        maxTime = ranges.maxOfOrNull { it.second }
    }

    fun isTimeRangeReady(): Boolean {
        val min = minTime ?: return false
        val max = maxTime ?: return false
        return !min.after(max)
    }

    fun isDateInRange(date: Date?): Boolean {
        if (date == null || !isTimeRangeReady()) return false
        if (date.before(minTime) || date.after(maxTime)) return false
        return windows(date).any { (start, end) ->
            !date.before(start) && !date.after(end)
        }
    }

    /**
     * Recomputes the range once the earliest possible time has passed minTime.
     */
    fun validateTime(date: Date, timeOffset: Int) {
        this.timeOffset = timeOffset
        val min = minTime
        if (min == null || date.after(min)) updateTimeRange()
    }

    private fun windows(date: Date): List<Pair<Date, Date>> {
        val dayAfter = Calendar.getInstance().run {
            time = date
            add(Calendar.DAY_OF_MONTH, 1)
            time
        }
        return WorkingTime.rangesAround(timeRanges, date) + timeRanges.orEmpty().mapNotNull { it.rangeOn(dayAfter) }
    }

    private fun plusOffset(date: Date): Date = Calendar.getInstance().run {
        time = date
        add(Calendar.MINUTE, timeOffset)
        time
    }
}

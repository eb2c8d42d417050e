package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Calendar
import java.util.Date

/**
 * Opening hours of one weekday (1 Monday .. 7 Sunday), "HH:mm" to "HH:mm". An end that is not
 * after the start lies on the next day: "18:00"-"02:00" closes at 2 at night, "00:00"-"00:00" is
 * open round the clock.
 */
@Parcelize
data class WorkingTime(
    @Expose @SerializedName("day") val day: Int,
    @Expose @SerializedName("time_from") val timeFrom: String,
    @Expose @SerializedName("time_to") val timeTo: String
) : Parcelable {

    /**
     * Start and end of this range on the day of [date], null on other weekdays.
     */
    fun rangeOn(date: Date): Pair<Date, Date>? {
        val calendar = Calendar.getInstance().apply { time = date }
        if (isoDayOfWeek(calendar) != day) return null
        val start = atTime(calendar, timeFrom)
        var end = atTime(calendar, timeTo)
        if (!end.after(start)) {
            end = Calendar.getInstance().run {
                time = end
                add(Calendar.DAY_OF_MONTH, 1)
                time
            }
        }
        return start to end
    }

    /**
     * Whether [date] lies in this range (or in the one opened the day before); end excluded.
     */
    fun contains(date: Date): Boolean =
        rangesAround(listOf(this), date).any { (start, end) -> !date.before(start) && date.before(end) }

    companion object {
        /** Monday 1 .. Sunday 7. */
        fun isoDayOfWeek(calendar: Calendar): Int = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1

        /**
         * Ranges opened on the day of [date] or the day before.
         */
        fun rangesAround(ranges: List<WorkingTime>?, date: Date): List<Pair<Date, Date>> {
            val dayBefore = Calendar.getInstance().run {
                time = date
                add(Calendar.DAY_OF_MONTH, -1)
                time
            }
            return ranges.orEmpty()
                .flatMap { listOfNotNull(it.rangeOn(dayBefore), it.rangeOn(date)) }
        }

        private fun atTime(day: Calendar, time: String): Date {
            val parts = time.split(":")
            return (day.clone() as Calendar).run {
                set(Calendar.HOUR_OF_DAY, parts.getOrNull(0)?.trim()?.toIntOrNull() ?: 0)
                set(Calendar.MINUTE, parts.getOrNull(1)?.trim()?.toIntOrNull() ?: 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                this.time
            }
        }
    }
}

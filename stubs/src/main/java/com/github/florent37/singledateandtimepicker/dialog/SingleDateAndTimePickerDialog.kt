// Stand-in for com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
// (the SingleDateAndTimePicker library, not served here): a dialog with one wheel of date-and-time
// slots between the bounds it is given.
package com.github.florent37.singledateandtimepicker.dialog

import android.content.Context
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object SingleDateAndTimePickerDialog {

    /** Told the time the user picked. */
    fun interface Listener {
        fun onDateSelected(date: Date)
    }

    private const val MINUTES_STEP = 5
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    /**
     * [display] opens a wheel of the times from the min to the max date (now to a day later when
     * not given) every 5 minutes, the first at or after the default date preselected; OK hands the
     * chosen one to the listener. [close] closes the dialog it opened.
     */
    open class Builder(private val context: Context) {
        private var title: String? = null
        private var minDate: Date? = null
        private var maxDate: Date? = null
        private var defaultDate: Date? = null
        private var listener: Listener? = null
        private var dialog: AlertDialog? = null

        fun title(title: String): Builder = apply { this.title = title }

        fun minDateRange(minDate: Date): Builder = apply { this.minDate = minDate }

        fun maxDateRange(maxDate: Date): Builder = apply { this.maxDate = maxDate }

        fun defaultDate(defaultDate: Date): Builder = apply { this.defaultDate = defaultDate }

        fun listener(listener: Listener): Builder = apply { this.listener = listener }

        fun display() {
            close()
            val from = minDate ?: Date()
            val slots = slots(from, maxDate ?: Date(from.time + DAY_MILLIS))
            val format = SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault())
            val picker = NumberPicker(context).apply {
                minValue = 0
                maxValue = slots.size - 1
                displayedValues = slots.map { format.format(it) }.toTypedArray()
                wrapSelectorWheel = false
                descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                value = defaultDate?.let { wanted -> slots.indexOfFirst { !it.before(wanted) } }
                    ?.takeIf { it >= 0 } ?: 0
            }
            dialog = AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker)
                .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onDateSelected(slots[picker.value]) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }

        fun close() {
            dialog?.dismiss()
            dialog = null
        }

        /**
         * [from] moved up to the next whole step (12:07 gives 12:10), then every step up to [to];
         * [from] alone when no step fits.
         */
        private fun slots(from: Date, to: Date): List<Date> {
            val calendar = Calendar.getInstance().apply {
                time = from
                val exact = get(Calendar.SECOND) == 0 && get(Calendar.MILLISECOND) == 0 &&
                        get(Calendar.MINUTE) % MINUTES_STEP == 0
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                if (!exact) add(Calendar.MINUTE, MINUTES_STEP - get(Calendar.MINUTE) % MINUTES_STEP)
            }
            val slots = ArrayList<Date>()
            while (!calendar.time.after(to)) {
                slots.add(calendar.time)
                calendar.add(Calendar.MINUTE, MINUTES_STEP)
            }
            return slots.ifEmpty { listOf(from) }
        }
    }
}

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

/**
 * The dialog itself: a wheel of the times from [minDate] to [maxDate] in steps of [minutesStep]
 * minutes, the nearest one at or after [defaultDate] preselected. OK hands the chosen time to
 * [listener].
 */
class SingleDateAndTimePickerDialog private constructor(
    private val context: Context,
    private val title: String?,
    private val minDate: Date,
    private val maxDate: Date,
    private val minutesStep: Int,
    private val defaultDate: Date?,
    private val listener: Listener?
) {

    /**
     * Told the time the user picked.
     */
    fun interface Listener {
        fun onDateSelected(date: Date)
    }

    private var dialog: AlertDialog? = null

    private fun show() {
        val slots = buildSlots()
        val labelFormat = SimpleDateFormat("EEE d MMM, HH:mm", Locale.getDefault())
        val picker = NumberPicker(context).apply {
            minValue = 0
            maxValue = slots.size - 1
            displayedValues = slots.map { labelFormat.format(it) }.toTypedArray()
            wrapSelectorWheel = false
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
            value = preselectedIndex(slots)
        }
        dialog = AlertDialog.Builder(context)
            .setTitle(title)
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener?.onDateSelected(slots[picker.value]) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * The first slot is [minDate] moved up to the next whole step of the hour (12:07 with a
     * 15 minute step gives 12:15); the slots then follow every step up to [maxDate]. When no
     * step fits, [minDate] alone is offered.
     */
    private fun buildSlots(): List<Date> {
        val step = minutesStep.coerceAtLeast(1)
        val calendar = Calendar.getInstance().apply {
            time = minDate
            val exact = get(Calendar.SECOND) == 0 && get(Calendar.MILLISECOND) == 0 &&
                    get(Calendar.MINUTE) % step == 0
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            if (!exact) add(Calendar.MINUTE, step - get(Calendar.MINUTE) % step)
        }
        val slots = ArrayList<Date>()
        while (!calendar.time.after(maxDate)) {
            slots.add(calendar.time)
            calendar.add(Calendar.MINUTE, step)
        }
        if (slots.isEmpty()) slots.add(minDate)
        return slots
    }

    private fun preselectedIndex(slots: List<Date>): Int {
        val wanted = defaultDate ?: return 0
        val index = slots.indexOfFirst { !it.before(wanted) }
        return if (index >= 0) index else slots.size - 1
    }

    /**
     * Collects the settings; [display] opens the dialog and [close] closes the one it opened.
     * Without bounds the times run from now to a day later.
     */
    open class Builder(private val context: Context) {
        private var title: String? = null
        private var minDate: Date? = null
        private var maxDate: Date? = null
        private var minutesStep = DEFAULT_MINUTES_STEP
        private var defaultDate: Date? = null
        private var listener: Listener? = null
        private var dialog: SingleDateAndTimePickerDialog? = null

        fun title(title: String): Builder = apply { this.title = title }

        fun minDateRange(minDate: Date): Builder = apply { this.minDate = minDate }

        fun maxDateRange(maxDate: Date): Builder = apply { this.maxDate = maxDate }

        fun minutesStep(minutesStep: Int): Builder = apply { this.minutesStep = minutesStep }

        fun defaultDate(defaultDate: Date): Builder = apply { this.defaultDate = defaultDate }

        fun listener(listener: Listener): Builder = apply { this.listener = listener }

        fun display() {
            close()
            val from = minDate ?: Date()
            val to = maxDate ?: Date(from.time + DAY_MILLIS)
            dialog = SingleDateAndTimePickerDialog(
                context, title, from, to, minutesStep, defaultDate, listener
            ).also { it.show() }
        }

        fun close() {
            dialog?.dismiss()
            dialog = null
        }
    }

    private companion object {
        const val DEFAULT_MINUTES_STEP = 5
        const val DAY_MILLIS = 24L * 60 * 60 * 1000
    }
}

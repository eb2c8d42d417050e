package club.dalvevan.pomodoro.view.delivery.checkout.timepicker

import android.content.Context
import club.dalvevan.pomodoro.R
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog

/**
 * The delivery time picker: offers the times from the range's earliest to its latest time.
 */
class DeliveryTimePickerBuilder(
    context: Context,
    timeRange: EstablishmentWorkTimeRange
) : SingleDateAndTimePickerDialog.Builder(context) {

    init {
        title(context.getString(R.string.checkout_time_picker_title))
        timeRange.minTime?.let { minDateRange(it) }
        timeRange.maxTime?.let { maxDateRange(it) }
    }
}

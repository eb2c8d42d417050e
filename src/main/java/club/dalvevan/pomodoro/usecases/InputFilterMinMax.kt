package club.dalvevan.pomodoro.usecases

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through only edits that leave a whole number between [min] and [max] (an emptied field is
 * allowed). An edit that would go above [max] is dropped and [onMaxExceeded] runs, so the caller
 * can put the maximum in instead.
 */
class InputFilterMinMax(
    private val min: Int,
    private val max: Int,
    private val onMaxExceeded: () -> Unit
) : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        if (result.isEmpty()) return null
        val value = result.toLongOrNull() ?: return ""
        return when {
            value > max -> {
                onMaxExceeded()
                ""
            }
            value < min -> ""
            else -> null
        }
    }
}

package club.dalvevan.pomodoro.utils

import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import java.util.Locale
import javax.inject.Inject

/**
 * Formats money for the screens, with the currency named in the country section of the config.
 */
class ViewFormatHelper @Inject constructor(private val generalConfig: GeneralConfig) {

    private val currency: String
        get() = generalConfig.pages.viewsConfig.country?.currency.orEmpty()

    /**
     * "120 MDL" for a whole amount, "12.50 MDL" otherwise; no price gives an empty text.
     */
    fun formatPrice(price: Double?): String {
        if (price == null) return ""
        return "${formatAmount(price)} $currency".trim()
    }

    /**
     * An amount taken off the order (bonuses, discount), shown with a minus: "- 20 MDL".
     */
    fun formatSpentMoney(amount: Number): String = "- ${formatPrice(amount.toDouble())}"

    private fun formatAmount(value: Double): String =
        if (value % 1.0 == 0.0) String.format(Locale.US, "%.0f", value)
        else String.format(Locale.US, "%.2f", value)
}

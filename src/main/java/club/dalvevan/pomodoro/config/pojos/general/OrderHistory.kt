package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

/**
 * showTransactions: the order history shows the bonus transactions beside the orders.
 */
data class OrderHistory(
    @SerializedName("show_transactions")
    val showTransactions: Boolean?
)

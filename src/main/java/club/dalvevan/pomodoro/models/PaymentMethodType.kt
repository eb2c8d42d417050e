package club.dalvevan.pomodoro.models

import com.google.gson.annotations.SerializedName

/**
 * Kind of a payment type: cash on receipt, card on receipt, or paid online before the order is
 * accepted.
 */
enum class PaymentMethodType {
    @SerializedName("cash")
    CASH,

    @SerializedName("card")
    CARD,

    @SerializedName("online")
    ONLINE
}

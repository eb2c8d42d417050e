/*
 * Events a payment view can emit, each carrying a single integer: maximum bonus amount, user
 * bonuses or payment id.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment

sealed class PaymentEvent{
    data class MaxBonusAmountLD(val maxBonusAmount: Int): PaymentEvent()
    data class UserDataBonuses(val userDataBonuses: Int): PaymentEvent()
    data class UpdateCheckout(val paymentId: Int): PaymentEvent()

}

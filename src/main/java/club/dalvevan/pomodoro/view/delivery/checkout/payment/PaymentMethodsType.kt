/*
 * Row models for the payment list, each with a fixed id: 0 for Payment, 1 for Change, 2 for Bonus,
 * which holds mutable bonus fields.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment

import club.dalvevan.pomodoro.models.PaymentType

sealed class PaymentMethodsType(val id: Long) {
    class Payment(val paymentType: PaymentType) : PaymentMethodsType(0L)
    data class Change(val stateError:Boolean = true) : PaymentMethodsType(1L)
    data class Bonus(
        var userDataBonuses:Int?=0,
        var maxBonusAmount:Int?=0,
        var bonusPercent: Int = 0,
        var selectedBonus:Int=0
    ) : PaymentMethodsType(2L)
}

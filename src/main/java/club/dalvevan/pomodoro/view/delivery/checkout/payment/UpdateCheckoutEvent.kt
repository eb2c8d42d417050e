/*
 * The only update event, carrying an integer id for the checkout.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment

sealed class UpdateCheckoutEvent{
    class Update(val id: Int): UpdateCheckoutEvent()
}

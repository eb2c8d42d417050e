/*
 * Lists the UI actions the checkout screen can send to its click handler: navigation, a time
 * picker, the confirm-button state and the delivery-sum visibility.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

sealed class CheckoutEvent {
    object ChangeDeliveryType: CheckoutEvent()
    object ToDeliveryDestinationFragment: CheckoutEvent()
    data class UpdateStateBtnConfirm(val state: Boolean) : CheckoutEvent()
    /**
     * Unlike the other events, this one is a plain class with a mutable Int, so two instances
     * compare only by identity.
     */
    class DeliverySumVisibility(var state: Int) : CheckoutEvent()
    object ShowTimePicker: CheckoutEvent()
    object NavigateToChangeEstablishment: CheckoutEvent()
}

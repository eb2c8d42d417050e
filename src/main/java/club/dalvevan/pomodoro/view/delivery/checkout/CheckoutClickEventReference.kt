/*
 * Wraps a CheckoutFragment as a one-argument function value: calling it with a CheckoutEvent
 * passes the event to that fragment's checkoutClickEvent method.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CheckoutClickEventReference(receiver: Any?) : FunctionReferenceImpl(
    1,
    receiver,
    CheckoutFragment::class.java,
    "checkoutClickEvent",
    "checkoutClickEvent(Lclub/dalvevan/pomodoro/view/delivery/checkout/CheckoutEvent;)V",
    0
),
    (CheckoutEvent) -> Any? {
    /**
     * The stored receiver is cast back to CheckoutFragment, so a receiver of any other type fails
     * here with a ClassCastException.
     */
    override fun invoke(p1: CheckoutEvent) {
        (this.receiver as CheckoutFragment).checkoutClickEvent(p1)
    }
}

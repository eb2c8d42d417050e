/*
 * Defines the integer view-type tags that checkout row classes pass, widened to Long, to
 * CheckoutType.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

class ViewType {
    /**
     * Values 0 to 7 are distinct, one per row kind.
     */
    companion object {
        const val ITEM_VIEW_TYPE_RECEIVE = 0
        const val ITEM_VIEW_TYPE_DELIVERY_TIME = 1
        const val ITEM_VIEW_TYPE_CUTLERY = 2
        const val ITEM_VIEW_TYPE_PAYMENT = 3
        const val ITEM_VIEW_TYPE_COMMENT = 4
        const val ITEM_VIEW_TYPE_CALLBACK = 5
        const val ITEM_VIEW_TYPE_PROMO_CODE = 6
        const val ITEM_VIEW_TYPE_PERSONS_COUNT = 7
    }
}

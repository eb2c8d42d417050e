/*
 * Row type codes returned by getItemViewType and matched in onCreateViewHolder.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment

class ViewType {
    companion object {
        const val ITEM_VIEW_TYPE_PAYMENT = 0
        const val ITEM_VIEW_TYPE_CHANGE = 1
        const val ITEM_VIEW_TYPE_BONUS = 2
    }
}

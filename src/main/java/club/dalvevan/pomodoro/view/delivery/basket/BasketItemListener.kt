package club.dalvevan.pomodoro.view.delivery.basket

import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.IIncrDecrView

/**
 * What a basket row reports: a tap on it, a new quantity, and a quantity taken down to 0, which
 * asks to delete the item (incrDecr lets the caller put the counter back).
 */
interface BasketItemListener {
    fun onBasketItemClicked(position: Int, basketItem: BasketItem)
    fun onQuantityChanged(quantity: Int, basketItem: BasketItem)
    fun onBasketItemDelete(basketItem: BasketItem, incrDecr: IIncrDecrView)
}

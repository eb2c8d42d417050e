/*
 * Holds one app-wide basket as a list inside a StateFlow, so observers receive every change as a
 * new list value. Each mutation copies the current list, edits the copy and publishes it through
 * setBasketList, which replaces the value wholesale. The restaurant id, price total and discount
 * total are worked out from the current list on every read rather than stored.
 */
package club.dalvevan.pomodoro.view.delivery.managers

import club.dalvevan.pomodoro.models.BasketItem
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@Singleton
class Basket @Inject constructor() {
    private var _currentBasketList: MutableStateFlow<List<BasketItem>> =
        MutableStateFlow(listOf<BasketItem>())
    val currentBasketList: StateFlow<List<BasketItem>> = _currentBasketList

    fun isEmpty(): Boolean {
        return currentBasketList.value.isEmpty()
    }

    fun setBasketList(list: List<BasketItem>) {
        _currentBasketList.value = list
    }

    /**
     * Read from the first item only, so -1 signals an empty basket.
     */
    val establishmentId: Int
        get() = if (currentBasketList.value.isNotEmpty()) currentBasketList.value.first().restaurantId else -1

    fun addItem(basketItem: BasketItem) {
        val list = currentBasketList.value.toMutableList()
        list.add(basketItem)
        setBasketList(list)
    }

    fun updateItem(basketItem: BasketItem) {
        val list = currentBasketList.value.toMutableList()
        // first throws NoSuchElementException when no item shares the id; indexOf then locates the
        // first element equal to that match.
        val item = currentBasketList.value.first { it.id == basketItem.id }
        list[currentBasketList.value.indexOf(item)] = basketItem
        setBasketList(list)
    }

    fun deleteItem(basketItem: BasketItem) {
        if (searchForItemInBasket(basketItem) != null) {
            val list = currentBasketList.value.toMutableList()
            list.remove(basketItem)
            setBasketList(list)
        }
    }

    fun clear() {
        setBasketList(listOf())
    }


    val sum: Double
        get() {
            var sum = 0.0
            currentBasketList.value.forEach {
                sum += it.getFullPrice()
            }
            return String.format("%.2f", sum).replace(',', '.').toDouble()
        }

    // Matches by client id, or by the same product with the same set of modification options.
    fun searchForItemInBasket(basketItem: BasketItem) : BasketItem? {
        currentBasketList.value.forEach { item ->
            if (basketItem.clientId == item.clientId) {
                return item
            } else if (basketItem.product.id == item.product.id) {
                // The two containsAll checks together make the option lists equal as sets,
                // ignoring order and duplicates. If either side is null the expression is not
                // true, so items without options never match by product here.
                if (item.modificationOptions?.let { basketItem.modificationOptions?.containsAll(it) } == true &&
                    basketItem.modificationOptions?.let { item.modificationOptions?.containsAll(it) } == true) {
                    return item
                }
            }
        }
        return null
    }

    val totalDiscountSum: Double
        get() {
            var sum = 0.0
            currentBasketList.value.forEach {
                // totalDiscountSum is multiplied by quantity as a per-unit value, and unlike sum
                // the result is not rounded.
                sum += it.totalDiscountSum * it.quantity
            }
            return sum
        }
}

package club.dalvevan.pomodoro.view.delivery.managers

import club.dalvevan.pomodoro.models.AddItemToBasketResponseObject
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.ModificationOption
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.network.interactors.DeliveryRemoteInteractor
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.MainScope

/**
 * Keeps the local Basket in step with the user's basket on the server: every change is sent
 * first, and the local list changes only when the server accepted it.
 */
@Singleton
class BasketManager @Inject constructor(
    val basket: Basket,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor
) {

    private val scope = MainScope()

    /**
     * Loads the server's basket, so the app starts from the order state the server holds.
     */
    fun initialize() {
        scope.launchSafe {
            loadBasket { }
        }
    }

    suspend fun loadBasket(callback: (DataSourceResponse<ArrayList<BasketItem>>) -> Unit) {
        val response = deliveryRemoteInteractor.getBasket()
        response.getResultSafe(onSuccess = { basket.setBasketList(it) })
        callback(response)
    }

    /**
     * The callback sees the server's answer first; onDone then gets the item as it is stored in
     * the basket (a new item, or the one the server merged it into).
     */
    suspend fun onAdd(
        product: ProductData,
        quantity: Int,
        establishmentId: Int,
        modificationOptions: ArrayList<ModificationOption>?,
        isRecommended: Boolean,
        callback: (DataSourceResponse<AddItemToBasketResponseObject>) -> Unit,
        onDone: (BasketItem) -> Unit
    ) {
        val item = BasketItem(
            id = null,
            quantity = quantity,
            restaurantIdServer = establishmentId,
            productServer = product,
            modificationIdsInner = null,
            warning = null,
            modificationOptions = modificationOptions,
            isRecommended = isRecommended
        )
        val response = deliveryRemoteInteractor.addToBasket(item)
        callback(response)
        response.getResultSafe(onSuccess = { added ->
            val stored = added.item
            if (basket.currentBasketList.value.any { it.id == stored.id }) basket.updateItem(stored)
            else basket.addItem(stored)
            onDone(stored)
        })
    }

    suspend fun onUpdate(item: BasketItem, callback: (DataSourceResponse<BasketItem>) -> Unit) {
        val response = deliveryRemoteInteractor.updateBasketItem(item)
        response.getResultSafe(onSuccess = { basket.updateItem(it) })
        callback(response)
    }

    suspend fun onDelete(item: BasketItem, callback: (DataSourceResponse<Unit>) -> Unit) {
        val response = item.id?.let { deliveryRemoteInteractor.deleteBasketItem(it) }
            ?: DataSourceResponse.success(Unit)
        response.getResultSafe(onSuccess = { basket.deleteItem(item) })
        callback(response)
    }

    /**
     * With remote false only the local list is emptied (the server empties its basket itself, as
     * after an order).
     */
    suspend fun onClear(remote: Boolean, callback: (DataSourceResponse<Unit>) -> Unit) {
        val response = if (remote) deliveryRemoteInteractor.clearBasket() else DataSourceResponse.success(Unit)
        response.getResultSafe(onSuccess = { basket.clear() })
        callback(response)
    }

    /**
     * All units of the product in the basket, whatever their modifications.
     */
    fun getQuantityForProduct(product: ProductData): Int =
        basket.currentBasketList.value.filter { it.product.id == product.id }.sumOf { it.quantity }

    fun hasProduct(productId: Int): Boolean =
        basket.currentBasketList.value.any { it.product.id == productId }

    val sum: Double
        get() = basket.sum

    val totalDiscountSum: Double
        get() = basket.totalDiscountSum
}

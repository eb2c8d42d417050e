/*
 * Wraps the ServerApi calls of the delivery flow so that callers get DataSourceResponse values
 * instead of raw Retrofit replies. Establishments go through a blocking Retrofit Call inside an Rx
 * Observable, which reads the current city from SharedPreferencesHelper again on each
 * subscription. Every other method is a suspend function that hands its call to safeApiCall. No
 * state is kept apart from the injected api and preferences.
 */
package club.dalvevan.pomodoro.network.interactors

import club.dalvevan.pomodoro.models.AddItemToBasketResponseObject
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.OrderDelivery
import club.dalvevan.pomodoro.models.OrderObject
import club.dalvevan.pomodoro.models.OrderResponseObject
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.RuleObject
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.usecases.library.repository.network.safeApiCall
import club.dalvevan.pomodoro.usecases.library.repository.network.toDataSourceResponse
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Server calls of the delivery flow: establishments, delivery rules, product details, the basket
 * and orders.
 */
class DeliveryRemoteInteractor @Inject constructor(
    private val api: ServerApi,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) {

    /**
     * The establishments of the chosen city (all when none is chosen), loaded on the io thread and
     * delivered on the main thread.
     */
    fun loadDeliveryEstablishments(): Observable<DataSourceResponse<ArrayList<EstablishmentDeliveryObject>>> =
        Observable.fromCallable {
            // An empty stored city becomes null, so Retrofit leaves city_id out and every
            // establishment is asked for; "7" asks only for that city.
            val cityId = sharedPreferencesHelper.currentCity.ifEmpty { null }
            try {
                // execute() blocks, which fits here because subscribeOn runs this callable on the
                // io scheduler; toDataSourceResponse converts the reply.
                toDataSourceResponse(api.getDeliveryEstablishments(cityId).execute())
            } catch (e: Exception) {
                // A thrown failure is logged and returned as an error value, so the Observable
                // emits it instead of ending with onError.
                Timber.e(e)
                DataSourceResponse.error<ArrayList<EstablishmentDeliveryObject>>(DataSourceError(-1, false, e))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    suspend fun getDeliveryRules(): DataSourceResponse<ArrayList<RuleObject>> =
        safeApiCall { api.getDeliveryRules() }

    /**
     * The ids are joined with commas, so [3, 5, 8] is sent as "3,5,8".
     */
    suspend fun getProductsDetails(ids: List<Int>, restaurantId: Int): DataSourceResponse<ArrayList<ProductData>> =
        safeApiCall { api.getProductsDetails(restaurantId, ids.joinToString(",")) }

    suspend fun createOrder(order: OrderObject): DataSourceResponse<OrderResponseObject> =
        safeApiCall { api.createOrder(order) }

    suspend fun loadOrderById(id: Int): DataSourceResponse<OrderDelivery> =
        safeApiCall { api.getOrderById(id) }

    suspend fun getBasket(): DataSourceResponse<ArrayList<BasketItem>> =
        safeApiCall { api.getBasket() }

    suspend fun addToBasket(item: BasketItem): DataSourceResponse<AddItemToBasketResponseObject> =
        safeApiCall { api.addToBasket(item) }

    /**
     * An item without an id is sent to basket/-1, and the whole item is the body.
     */
    suspend fun updateBasketItem(item: BasketItem): DataSourceResponse<BasketItem> =
        safeApiCall { api.updateBasketItem(item.id ?: -1, item) }

    suspend fun deleteBasketItem(id: Int): DataSourceResponse<Unit> =
        safeApiCall { api.deleteBasketItem(id) }

    suspend fun clearBasket(): DataSourceResponse<Unit> =
        safeApiCall { api.clearBasket() }
}

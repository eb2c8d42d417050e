package club.dalvevan.pomodoro.repository.repository.restaurant

import club.dalvevan.pomodoro.models.FavoriteProduct
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe
import club.dalvevan.pomodoro.usecases.library.repository.network.safeApiCall
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's favourite products: kept as a flow, loaded from and changed on the server.
 */
@Singleton
class ProductRepository @Inject constructor(
    private val api: ServerApi
) {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val _favoriteProducts = MutableStateFlow<List<FavoriteProduct>>(emptyList())
    val favoriteProducts: StateFlow<List<FavoriteProduct>> = _favoriteProducts

    /** Loads the favourites from the server into favoriteProducts. */
    suspend fun getFavoriteProducts(): DataSourceResponse<ArrayList<FavoriteProduct>> {
        val response = safeApiCall { api.getFavoriteProducts() }
        response.result?.let { _favoriteProducts.value = it }
        return response
    }

    /**
     * Marks (checked) or unmarks the product as favourite: at once in favoriteProducts, then on the
     * server, after which the favourites are loaded again.
     */
    fun updateFavoriteProducts(product: ProductData, checked: Boolean) {
        val others = _favoriteProducts.value.filter { it.product.id != product.id }
        _favoriteProducts.value = if (checked) others + FavoriteProduct(product) else others
        scope.launchSafe {
            if (checked) safeApiCall { api.addFavoriteProduct(product.id) }
            else safeApiCall { api.deleteFavoriteProduct(product.id) }
            getFavoriteProducts()
        }
    }
}

/*
 * Backs the favourites screen with compose state for the favourite products and product labels. It
 * reuses the base class's city establishment list and location to choose which establishment a
 * tapped product is shown for. favoriteProducts changes only through the collect in init,
 * mirroring the product repository's flow. onProductClicked records the chosen establishment
 * before it emits showProductEvent, so the screen can read getActiveEstablishment when handling
 * the event.
 */
package club.dalvevan.pomodoro.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import club.dalvevan.pomodoro.delivery.model.sortedByDistance
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.FavoriteProduct
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.ProductLabelObject
import club.dalvevan.pomodoro.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductLabelRepository
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductRepository
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.usecases.library.base.usecases.SingleLiveEvent
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The favourites screen: the favourite products, and the saved city's establishments from which a
 * tapped product's establishment is picked (nearest first when the location is known).
 */
class FavoriteProductsViewModel @Inject constructor(
    private val productRepository: ProductRepository,
    private val productLabelRepository: ProductLabelRepository,
    restaurantRemoteInteractor: RestaurantRemoteInteractor,
    sharedPreferencesHelper: SharedPreferencesHelper
) : EstablishmentLocationViewModel(restaurantRemoteInteractor, sharedPreferencesHelper) {

    val favoriteProducts: MutableState<List<FavoriteProduct>> = mutableStateOf(emptyList())
    /**
     * The labels come straight from the repository's state, and getProductLabels asks the
     * repository to load them.
     */
    val productLabelsState: State<List<ProductLabelObject>> = productLabelRepository.getProductLabelsState()

    /**
     * This fires once per tapped product, with the product the screen should open.
     */
    private val showProductEvent = SingleLiveEvent<ProductData>()
    /**
     * This stays null until a product is tapped, and may stay null afterwards if no loaded
     * establishment offers the product.
     */
    private var activeEstablishment: EstablishmentDeliveryObject? = null

    init {
        // Mirror the repository's favourite products into the compose state
        viewModelScope.launch {
            // Collection runs in viewModelScope, so it stops when the view model is cleared.
            productRepository.favoriteProducts.collect {
                favoriteProducts.value = it
            }
        }
    }

    fun getShowProductEvent(): LiveData<ProductData> = showProductEvent

    fun getFavoriteProducts() {
        viewModelScope.launchSafe(::handleError) {
            // The result is not read here. The list on screen changes only through the flow
            // collected in init.
            productRepository.getFavoriteProducts()
        }
    }

    fun getProductLabels() {
        viewModelScope.launchSafe(::handleError) {
            productLabelRepository.getProductLabels()
        }
    }

    fun loadRestaurantsForCurrentCity() {
        loadEstablishmentByCity()
    }

    fun updateFavoriteProducts(product: ProductData, checked: Boolean) {
        productRepository.updateFavoriteProducts(product, checked)
    }

    /**
     * The last shown product's establishment, else the nearest (or first) one of the city.
     */
    fun getActiveEstablishment(): EstablishmentDeliveryObject? =
        activeEstablishment ?: establishmentsByDistance().firstOrNull()

    fun onProductClicked(product: ProductData) {
        val available = product.availableEstablishments
        // Picks the nearest establishment that offers the product, and any establishment when
        // availableEstablishments is null. With sorted [A id 3, B id 7] and available ids [7], B
        // is chosen.
        activeEstablishment = establishmentsByDistance().firstOrNull { establishment ->
            available == null || available.any { it.establishmentId == establishment.id }
        }
        // The event is emitted after activeEstablishment is set, so a handler calling
        // getActiveEstablishment sees this product's establishment.
        showProductEvent.value = product
    }

    private fun establishmentsByDistance(): List<EstablishmentDeliveryObject> {
        // Before the city list has loaded, this is empty.
        val establishments = getRestaurantsLoadedEvent().value.orEmpty()
        val location = getCurrentLocation()
        // If either coordinate is exactly 0.0, as in the 0.0/0.0 default location, the list keeps
        // its loaded order instead of being sorted by distance.
        return if (location.latitude != 0.0 && location.longitude != 0.0)
            establishments.sortedByDistance(location)
        else establishments
    }
}

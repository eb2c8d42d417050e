package club.dalvevan.pomodoro.viewmodel

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe

/**
 * Base of the view models that work on the establishments of the chosen city and the user's
 * location: it loads the city's establishments, one establishment with its menu, follows the
 * establishment chosen elsewhere (RxEvent.EventUpdateEstablishment) and keeps the last location.
 */
open class EstablishmentLocationViewModel(
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    /**
     * The city's establishments (null until loaded) and the establishment chosen (null: none).
     */
    data class EstablishmentsWithSelected(
        val establishments: List<EstablishmentDeliveryObject>?,
        val selectedEstablishment: EstablishmentDeliveryObject?
    )

    private val restaurantsLoadedEvent = MutableLiveData<ArrayList<EstablishmentDeliveryObject>?>()
    private val establishmentChangedEvent = MutableLiveData<EstablishmentDeliveryObject?>()

    // Latitude and longitude 0.0 until a location is set.
    private var currentLocation = Location("")

    fun getRestaurantsLoadedEvent(): MutableLiveData<ArrayList<EstablishmentDeliveryObject>?> =
        restaurantsLoadedEvent

    fun getEstablishmentChangedEvent(): MutableLiveData<EstablishmentDeliveryObject?> =
        establishmentChangedEvent

    fun getSharedPreferencesHelper(): SharedPreferencesHelper = sharedPreferencesHelper

    fun getCurrentLocation(): Location = currentLocation

    /**
     * Follows the chosen establishment and loads the establishments of the saved city.
     */
    open fun onCreate() {
        addDisposable(
            RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java)
                .subscribe({ onEstablishmentUpdated(it.establishment) }, ::handleError)
        )
        loadEstablishmentByCity()
    }

    /**
     * A null location (no fix known) is ignored.
     */
    fun setCurrentLocation(location: Location?) {
        location ?: return
        currentLocation = location
        onLocationUpdated(location.latitude, location.longitude)
    }

    /**
     * Loads the establishments of the saved city into getRestaurantsLoadedEvent(); a failed call
     * gives an empty list.
     */
    fun loadEstablishmentByCity() {
        viewModelScope.launchSafe(::handleError) {
            restaurantRemoteInteractor.getRestaurantsByCity(sharedPreferencesHelper.currentCity)
                .getResultSafe(
                    onSuccess = { restaurantsLoadedEvent.value = it },
                    onError = { restaurantsLoadedEvent.value = arrayListOf() }
                )
        }
    }

    /**
     * Loads the establishment with its categories and products, then hands it to
     * onSingleEstablishmentLoaded.
     */
    fun loadEstablishment(id: Int) {
        viewModelScope.launchSafe(::handleError) {
            restaurantRemoteInteractor.getRestaurantById(id).getResultSafe(
                onSuccess = { onSingleEstablishmentLoaded(it) }
            )
        }
    }

    protected open fun onEstablishmentUpdated(establishment: EstablishmentDeliveryObject?) = Unit

    protected open fun onLocationUpdated(lat: Double, lng: Double) = Unit

    protected open fun onSingleEstablishmentLoaded(establishment: EstablishmentDeliveryObject) = Unit
}

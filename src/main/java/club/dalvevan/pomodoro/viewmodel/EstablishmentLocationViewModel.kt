/*
 * Holds the saved city's establishments and the user's current location for subclass view models.
 * onCreate subscribes to EstablishmentUpdate events on RxBusBehaviour and starts the city load,
 * whose result lands in restaurantsLoadedEvent. Subclasses react through the three protected
 * hooks: to an establishment chosen elsewhere, a location update, or a single establishment loaded
 * by id. Every hook does nothing unless overridden.
 */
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
 * Base of the view models working on the saved city's establishments and the user's location.
 */
open class EstablishmentLocationViewModel(
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    /**
     * A list paired with the chosen establishment, either of which may be null.
     */
    data class EstablishmentsWithSelected(
        val establishments: List<EstablishmentDeliveryObject>?,
        val selectedEstablishment: EstablishmentDeliveryObject?
    )

    /**
     * This holds a list once a city load ends, and an empty list when the call failed.
     */
    private val restaurantsLoadedEvent = MutableLiveData<ArrayList<EstablishmentDeliveryObject>?>()
    private val establishmentChangedEvent = MutableLiveData<EstablishmentDeliveryObject?>()
    // 0.0/0.0 until a location is set.
    private var currentLocation = Location("")

    fun getRestaurantsLoadedEvent() = restaurantsLoadedEvent

    fun getEstablishmentChangedEvent() = establishmentChangedEvent

    fun getSharedPreferencesHelper() = sharedPreferencesHelper

    /**
     * This returns the same Location object, which keeps 0.0/0.0 until setCurrentLocation receives
     * a real one.
     */
    fun getCurrentLocation() = currentLocation

    /**
     * Follows the establishment chosen elsewhere and loads the saved city's establishments.
     */
    open fun onCreate() {
        // The subscription is added to the view model's disposables, and each
        // EventUpdateEstablishment reaches onEstablishmentUpdated.
        addDisposable(
            RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java)
                .subscribe({ onEstablishmentUpdated(it.establishment) }, ::handleError)
        )
        // Loads the city saved in the preferences at the time of the call.
        loadEstablishmentByCity()
    }

    fun setCurrentLocation(location: Location?) {
        // A null location is ignored, so the last known location stays.
        location ?: return
        currentLocation = location
        onLocationUpdated(location.latitude, location.longitude)
    }

    /**
     * A failed call gives an empty list.
     */
    fun loadEstablishmentByCity() {
        viewModelScope.launchSafe(::handleError) {
            // getResultSafe's error path posts an empty list, so observers receive a value even
            // when the call fails. Exceptions go to handleError through launchSafe.
            restaurantRemoteInteractor.getRestaurantsByCity(sharedPreferencesHelper.currentCity)
                .getResultSafe({ restaurantsLoadedEvent.value = it }, { restaurantsLoadedEvent.value = arrayListOf() })
        }
    }

    fun loadEstablishment(id: Int) {
        viewModelScope.launchSafe(::handleError) {
            // Only a successful result reaches the hook, and no error callback is given here.
            restaurantRemoteInteractor.getRestaurantById(id).getResultSafe({ onSingleEstablishmentLoaded(it) })
        }
    }

    /**
     * Called from the bus subscription with the establishment carried by the event.
     */
    protected open fun onEstablishmentUpdated(establishment: EstablishmentDeliveryObject?) = Unit

    protected open fun onLocationUpdated(lat: Double, lng: Double) = Unit

    protected open fun onSingleEstablishmentLoaded(establishment: EstablishmentDeliveryObject) = Unit
}

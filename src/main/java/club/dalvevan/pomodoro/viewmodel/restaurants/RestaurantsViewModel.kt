package club.dalvevan.pomodoro.viewmodel.restaurants

import android.location.Location
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import club.dalvevan.pomodoro.delivery.model.sortedByDistance
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe
import javax.inject.Inject

/**
 * The establishments screen: the saved city's establishments (nearest first once the location is
 * known; empty when the call failed), the permission state and the location.
 */
class RestaurantsViewModel @Inject constructor(
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    var permissionStatus = LOCATION_PERMISSION.DENIED

    val locationResult = MutableLiveData<Location>()

    val isLocationValid: Boolean
        get() = locationResult.value != null

    val restaurantsLoadedEvent = MutableLiveData<ArrayList<EstablishmentDeliveryObject>?>()

    /**
     * Drops the list of an earlier view, so a new observer acts only on the list loaded for it.
     */
    fun onCreate() {
        restaurantsLoadedEvent.value = null
    }

    fun loadEstablishmentByCity() {
        viewModelScope.launchSafe(::handleError) {
            restaurantRemoteInteractor.getRestaurantsByCity(sharedPreferencesHelper.currentCity).getResultSafe({
                val location = locationResult.value
                restaurantsLoadedEvent.value = if (location == null) it else ArrayList(it.sortedByDistance(location))
            }, { restaurantsLoadedEvent.value = arrayListOf() })
        }
    }
}

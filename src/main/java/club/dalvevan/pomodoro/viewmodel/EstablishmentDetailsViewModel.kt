package club.dalvevan.pomodoro.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject

/**
 * The establishment details screen's state, read from the screen's arguments (the keys of
 * EstablishmentFragmentDirections.ActionRestaurantFragmentToRestaurantDetailsFragment), which the
 * fragment's default factory hands in through the SavedStateHandle.
 */
class EstablishmentDetailsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val establishment: EstablishmentDeliveryObject? =
        savedStateHandle.get<EstablishmentDeliveryObject>("establishmentResponseObject")

    /**
     * The permission is granted and a location is known (the "isPermissionDenied" argument carries
     * that), so the distance to the establishment is meaningful.
     */
    val isDistanceAvailable: Boolean = savedStateHandle.get<Boolean>("isPermissionDenied") ?: false
}

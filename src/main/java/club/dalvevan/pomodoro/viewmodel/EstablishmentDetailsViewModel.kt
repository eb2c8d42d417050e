package club.dalvevan.pomodoro.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject

/**
 * The establishment of the details screen, read from its arguments.
 */
class EstablishmentDetailsViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val establishment: EstablishmentDeliveryObject? = savedStateHandle["establishmentResponseObject"]
}

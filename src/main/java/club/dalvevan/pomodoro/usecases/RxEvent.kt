package club.dalvevan.pomodoro.usecases

import android.content.Intent
import club.dalvevan.pomodoro.model.network.dtos.CityObject
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject

/**
 * The events published on the buses (RxBusGlobal, RxBusBehaviour, RxBusReplay, EventBus).
 */
class RxEvent {

    /** The establishment chosen (null: none). */
    data class EventUpdateEstablishment(val establishment: EstablishmentDeliveryObject?)

    /** The cities loaded from the server. */
    data class CitiesLoaded(val cities: List<CityObject>)

    /** The answer to the request to turn on location (request code 1414). */
    data class EventLocationRequestResult(val isEnabled: Boolean)

    /** The SMS Retriever's user-consent intent for the SMS with the login code. */
    data class SMSRetrieveEvent(val intent: Intent)

    /** The connection was lost (false) or came back (true). */
    data class EventInternetConnection(val isConnected: Boolean)
}

/*
 * Holds the receive-method row state for the checkout list, tagged with the receive view-type
 * constant.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.ViewType.Companion.ITEM_VIEW_TYPE_RECEIVE

/**
 * entrance, floor and apartment start null and can be set later.
 */
class ReceiveMethod(
    val section: Section,

    val establishmentDeliveryObject: EstablishmentDeliveryObject,
    var entrance: Int?= null,
    var floor: Int?= null,
    var apartment: Int?= null

) : CheckoutType(ITEM_VIEW_TYPE_RECEIVE.toLong())

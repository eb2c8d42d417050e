/*
 * Holds the persons-count row state for the checkout list, tagged with the persons-count view-type
 * constant.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.ViewType.Companion.ITEM_VIEW_TYPE_PERSONS_COUNT

/**
 * personCount is mutable and starts at 1.
 */
class PersonsCount(
    val section: Section,
    var personCount: Int = 1,
    val establishment: EstablishmentDeliveryObject
) : CheckoutType(ITEM_VIEW_TYPE_PERSONS_COUNT.toLong()) {

}

/*
 * Holds the promo-code row for the checkout list, tagged with the promo-code view-type constant.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.ViewType.Companion.ITEM_VIEW_TYPE_PROMO_CODE

/**
 * No field here stores an entered code.
 */
class PromoCode(
    val section: Section,
    val establishment: EstablishmentDeliveryObject
)
    : CheckoutType(ITEM_VIEW_TYPE_PROMO_CODE.toLong())

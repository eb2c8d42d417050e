/*
 * Checkout list row for the cutlery option. It holds its section and establishment data, and its
 * id is the cutlery view type.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.ViewType.Companion.ITEM_VIEW_TYPE_CUTLERY

class Cutlery(val section: Section, val establishmentDeliveryObject: EstablishmentDeliveryObject): CheckoutType(ITEM_VIEW_TYPE_CUTLERY.toLong())

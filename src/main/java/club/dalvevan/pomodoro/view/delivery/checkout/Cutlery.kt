package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject

/**
 * Cutlery item, always with id 2.
 */
class Cutlery(val section: Section, val establishmentDeliveryObject: EstablishmentDeliveryObject): CheckoutType(id = 2L)

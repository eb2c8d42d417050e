package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject

/**
 * comment starts empty and is a var, so the text can be replaced after creation.
 */
class Comment(val section: Section, var comment: String = "", val establishment: EstablishmentDeliveryObject): CheckoutType(id = 4L)

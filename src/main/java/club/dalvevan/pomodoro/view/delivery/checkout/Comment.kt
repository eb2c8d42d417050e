/*
 * Checkout list row for the order comment. It holds its section and establishment, plus a mutable
 * comment text that starts empty. Its id is the comment view type.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.ViewType.Companion.ITEM_VIEW_TYPE_COMMENT

class Comment(val section: Section, var comment: String = "", val establishment: EstablishmentDeliveryObject): CheckoutType(ITEM_VIEW_TYPE_COMMENT.toLong())

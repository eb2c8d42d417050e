/*
 * A checkout row for the callback option, holding a config section, a mutable checked flag and the
 * establishment. It passes the callback view-type constant, widened to Long, to CheckoutType.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.ViewType.Companion.ITEM_VIEW_TYPE_CALLBACK

class CallBack (
    val section: Section,
    var isChecked: Boolean = false,
    val establishment: EstablishmentDeliveryObject
) : CheckoutType(ITEM_VIEW_TYPE_CALLBACK.toLong())

package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject

/**
 * CheckoutAdapter shows this item with CallBackHolder as view type 5.
 */
class CallBack (
    val section: Section,
    var isChecked: Boolean = false,
    val establishment: EstablishmentDeliveryObject
) : CheckoutType(5)

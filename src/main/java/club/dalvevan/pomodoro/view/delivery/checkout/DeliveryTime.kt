/*
 * Holds the delivery-time row state for the checkout list, tagged with the delivery-time view-type
 * constant.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.ViewType.Companion.ITEM_VIEW_TYPE_DELIVERY_TIME
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.DeliveryTimeAlpha

/**
 * deliveryTime is mutable and nullable, so it may start unset and change later.
 */
data class DeliveryTime(
    val section: Section,
    var deliveryTime: String?,
    val establishmentDeliveryObject: EstablishmentDeliveryObject,
    val alphaViews: DeliveryTimeAlpha
) : CheckoutType(ITEM_VIEW_TYPE_DELIVERY_TIME.toLong())

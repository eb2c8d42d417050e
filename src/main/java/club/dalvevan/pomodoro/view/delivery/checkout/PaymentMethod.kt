/*
 * Holds the payment row state for the checkout list, tagged with the payment view-type constant.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.DeliveryType
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.ViewType.Companion.ITEM_VIEW_TYPE_PAYMENT
import club.dalvevan.pomodoro.view.delivery.checkout.payment.PaymentMethodsType

/**
 * The mutable fields default to empty change, no bonus, no selected payment id and DELIVERY, so
 * only section and establishment must be passed.
 */
data class PaymentMethod(
    val section: Section,
    var change: String = "",
    var bonus: PaymentMethodsType.Bonus? = null,
    val establishment: EstablishmentDeliveryObject,
    var selectedPaymentId: Int? = null,
    var deliveryType: DeliveryType = DeliveryType.DELIVERY,
) : CheckoutType(ITEM_VIEW_TYPE_PAYMENT.toLong())

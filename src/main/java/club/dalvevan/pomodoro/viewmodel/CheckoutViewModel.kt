/*
 * Builds the ordered list of checkout items for an establishment from the configured checkout
 * sections, and keeps time-range and date-format state for the checkout screen. createCheckoutList
 * rebuilds checkoutTypesList from the start, and the first item key of each section picks the item
 * type, so sections keep their configured order. It needs both the config and the establishment
 * data before the list is read. The payment branch also changes the passed establishment by
 * marking its first payment type as selected.
 */
package club.dalvevan.pomodoro.viewmodel

import android.os.Bundle

import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.config.pojos.general.ConfigurableScreens
import club.dalvevan.pomodoro.config.pojos.general.Section
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pomodoro.view.delivery.checkout.CallBack
import club.dalvevan.pomodoro.view.delivery.checkout.CheckoutType
import club.dalvevan.pomodoro.view.delivery.checkout.Comment
import club.dalvevan.pomodoro.view.delivery.checkout.Cutlery
import club.dalvevan.pomodoro.view.delivery.checkout.DeliveryTime
import club.dalvevan.pomodoro.view.delivery.checkout.PaymentMethod
import club.dalvevan.pomodoro.view.delivery.checkout.PersonsCount
import club.dalvevan.pomodoro.view.delivery.checkout.ReceiveMethod
import club.dalvevan.pomodoro.view.delivery.checkout.payment.PaymentMethodsType
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.DeliveryTimeAlpha
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.EstablishmentWorkTimeRange

import java.text.SimpleDateFormat
import java.util.Locale

class CheckoutViewModel : BaseViewModel() {

    var timeRangeHolder: EstablishmentWorkTimeRange? = null
    /**
     * False while no holder is set; comparing with true turns a null result into false.
     */
    val timeRangeIsReady: Boolean
        get() = timeRangeHolder?.isTimeRangeReady() == true

    /**
     * Shows the full weekday name with 24-hour time, while todayFormat shows only the time; both
     * take the device locale when the view model is created.
     */
    val timeFormat: SimpleDateFormat = SimpleDateFormat("EEEE HH:mm", Locale.getDefault())
    val todayFormat: SimpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    var checkoutTypesList: ArrayList<CheckoutType> = ArrayList()
    var bundle: Bundle? = null

    fun createCheckoutList(
        config: ConfigurableScreens,
        establishmentDeliveryObject: EstablishmentDeliveryObject
    ) {
        // Clearing first means repeated calls replace the items instead of appending duplicates.
        checkoutTypesList.clear()
        // Null sections leave the list empty. A null section, null items or an unknown key matches
        // no branch, so that section adds nothing.
        config.checkout.sections
            ?.forEach { section: Section? ->
                when (section?.items?.first()) {

                    Constants.COMMENT -> checkoutTypesList.add(
                        Comment(
                            section,
                            "",
                            establishmentDeliveryObject
                        )
                    )

                    // Passes the inverse of config.delivery.callback; when delivery or callback is
                    // null, the expression becomes !(true), which is false.
                    Constants.CALLBACK -> checkoutTypesList.add(
                        CallBack(
                            section,
                            !(config.delivery?.callback ?: true),
                            establishmentDeliveryObject
                        )
                    )

                    Constants.RECEIVE_METHOD -> checkoutTypesList.add(
                        ReceiveMethod(
                            section,
                            establishmentDeliveryObject
                        )
                    )

                    // promo code has no checkout item
                    Constants.PROMO_CODE -> {}

                    Constants.DELIVERY_TIME -> checkoutTypesList.add(
                        DeliveryTime(
                            section,
                            null,
                            establishmentDeliveryObject,
                            DeliveryTimeAlpha(1.0f, 1.0f)
                        )
                    )

                    Constants.PERSON_COUNT -> checkoutTypesList.add(
                        PersonsCount(
                            section,
                            establishment = establishmentDeliveryObject
                        )
                    )

                    Constants.PAYMENT_METHOD -> {
                        // Pre-selects the first payment type before the item is built, so one
                        // option is already chosen; a null list skips this.
                        establishmentDeliveryObject.paymentTypes
                            ?.first()
                            ?.apply { isSelected = true }
                        checkoutTypesList.add(
                            PaymentMethod(
                                section,
                                bonus = PaymentMethodsType.Bonus(),
                                establishment = establishmentDeliveryObject
                            )
                        )
                    }

                    // Cutlery is offered only when the establishment has cutlery categories;
                    // return@forEach just moves on to the next section.
                    Constants.CUTLERY -> if (!establishmentDeliveryObject.cutleryCategories.isNullOrEmpty()) {
                        checkoutTypesList.add(Cutlery(section, establishmentDeliveryObject))
                    } else return@forEach
                }
            }
    }
}

/*
 * Holds confirm-screen defaults read from the "confirm" JSON object; either field may be null.
 */
package club.dalvevan.pomodoro.config.pojos.general

import club.dalvevan.pomodoro.models.PaymentMethodType
import com.google.gson.annotations.SerializedName

data class ConfirmConfig(
        @SerializedName("default_time_offset")
        val timeOffset: Float?,
        @SerializedName("default_payment_type")
        val defaultPaymentType: PaymentMethodType?
)

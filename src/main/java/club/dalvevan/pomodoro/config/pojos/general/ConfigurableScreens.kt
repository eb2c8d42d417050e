/*
 * Holds per-screen settings that Gson reads from JSON, one nested object per screen key. Login,
 * registration, profile and checkout are typed non-null, and every other section is nullable, so
 * callers must handle its absence.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

/**
 * Gson does not check Kotlin nullability, so a missing "login" or "checkout" key can still leave a
 * non-null field null.
 */
data class ConfigurableScreens(
        @SerializedName("login")
        val screenConfigLogin: ScreenLoginConfig,
        @SerializedName("registration")
        val registration: Registration,
        @SerializedName("profile")
        val profile: Profile,
        @SerializedName("confirm")
        val confirm: ConfirmConfig?,
        @SerializedName("delivery")
        val delivery: DeliveryConfig?,
        @SerializedName("delivery_link")
        val deliveryLink: DeliveryLinkConfig?,
        @SerializedName("country")
        val country: CountryConfig?,
        @SerializedName("main")
        val main: Main?,
        @SerializedName("order_history")
        val orderHistory: OrderHistory?,
        @SerializedName("checkout")
        val checkout: Checkout
)

package club.dalvevan.pomodoro.view.delivery.checkout.timepicker

/**
 * Alpha of the delivery time row's title and of its time; 1 for both while a time can be chosen.
 */
data class DeliveryTimeAlpha(
    val titleAlpha: Float,
    val timeAlpha: Float
)

package club.dalvevan.pomodoro.models

/**
 * Delivery cost of a basket sum in a delivery zone; isFreeAlways: free whatever the sum.
 */
data class DeliveryCostInfo(
    val cost: Double,
    val isFreeAlways: Boolean
)

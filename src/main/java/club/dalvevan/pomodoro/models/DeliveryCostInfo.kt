package club.dalvevan.pomodoro.models

/**
 * Delivery cost for one basket sum in one delivery zone. freeFrom is the sum from which delivery
 * is free (null when it never is); isFreeAlways is true when delivery costs nothing whatever the
 * sum.
 */
data class DeliveryCostInfo(
    val cost: Double,
    val freeFrom: Double?,
    val isFreeAlways: Boolean
)

package club.dalvevan.pomodoro.viewmodel

/**
 * Result of checking an order before it is posted: OK, or why it cannot be placed (the change
 * sum too high or too low, the address outside the delivery zones, no address, the establishment
 * not working at the time, an empty basket).
 */
enum class ChangeValidationStatus {
    OK,
    TOO_MUCH,
    LESS,
    OUT_OF_RADIUS,
    NO_DELIVERY_ADDRESS,
    DELIVERY_NOT_WORKING,
    NO_PRODUCTS
}

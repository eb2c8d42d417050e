package club.dalvevan.pomodoro.viewmodel.restaurants

/**
 * Whether the app holds the location permissions (fine and coarse).
 */
enum class LOCATION_PERMISSION {
    GRANTED,
    DENIED
}

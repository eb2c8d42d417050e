/*
 * Location permission states for the establishments screen; starts DENIED.
 */
package club.dalvevan.pomodoro.viewmodel.restaurants

enum class LOCATION_PERMISSION { GRANTED, DENIED }

/*
 * The status code published on RxBusGlobal when a request fails.
 */
package club.dalvevan.pomodoro.usecases.library.base.usecases

data class EventServerError(
    val code: Int
)

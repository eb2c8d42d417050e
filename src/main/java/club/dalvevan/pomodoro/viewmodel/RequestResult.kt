/*
 * Reports a request as succeeded with its data, or failed without detail.
 */
package club.dalvevan.pomodoro.viewmodel

sealed class RequestResult<T> {
    class Success<T>(val data: T): RequestResult<T>()
    class Error<T>: RequestResult<T>()
}

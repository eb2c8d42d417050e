package club.dalvevan.pomodoro.usecases.library.repository.network

import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * Launches block in this scope; an exception it throws (other than cancellation) goes to onError
 * instead of crashing the scope.
 */
fun CoroutineScope.launchSafe(
    onError: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job = launch {
    try {
        block()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Timber.e(e)
        onError(e)
    }
}

/**
 * Runs a Retrofit call and turns its reply into a DataSourceResponse: a 2xx reply gives its body
 * (Unit for an empty one), another status a server error with that code, an exception an internal
 * error (code -1).
 */
suspend fun <T> safeApiCall(call: suspend () -> Response<T>): DataSourceResponse<T> {
    return try {
        toDataSourceResponse(call())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Timber.e(e)
        DataSourceResponse.error(DataSourceError(-1, false, e))
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> toDataSourceResponse(response: Response<T>): DataSourceResponse<T> {
    if (!response.isSuccessful) {
        return DataSourceResponse.error(DataSourceError(response.code(), true, HttpException(response)))
    }
    val body = response.body() ?: (Unit as T)
    return DataSourceResponse.success(body)
}

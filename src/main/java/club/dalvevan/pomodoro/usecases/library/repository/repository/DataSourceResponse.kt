package club.dalvevan.pomodoro.usecases.library.repository.repository

import club.dalvevan.pomodoro.usecases.library.base.usecases.Event

/**
 * The outcome of a data source call: the result on success, otherwise the error (wrapped in an
 * Event, the form the ResponseErrorLiveData of the view models hold).
 */
class DataSourceResponse<T>(
    val result: T? = null,
    val error: Event<DataSourceError>? = null
) {

    val isSuccessful: Boolean
        get() = error == null

    @Suppress("UNCHECKED_CAST")
    fun getResultSafe(onSuccess: (T) -> Unit, onError: (Event<DataSourceError>) -> Unit = {}) {
        if (error == null) onSuccess(result as T) else onError(error)
    }

    companion object {
        fun <T> success(result: T): DataSourceResponse<T> = DataSourceResponse(result = result)

        fun <T> error(error: DataSourceError): DataSourceResponse<T> = DataSourceResponse(error = Event(error))
    }
}

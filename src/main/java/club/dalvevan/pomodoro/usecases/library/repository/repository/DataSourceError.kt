package club.dalvevan.pomodoro.usecases.library.repository.repository

/**
 * An error of a data source call. A server error (isServerError true) carries the HTTP status as
 * code; an internal one (an exception before or while reading the reply) has code -1 and the
 * throwable.
 */
data class DataSourceError(
    val code: Int,
    val isServerError: Boolean,
    val throwable: Throwable? = null
) {
    val errorCode: Int
        get() = code
}

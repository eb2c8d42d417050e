package club.dalvevan.pomodoro.usecases

import android.content.Context
import android.widget.Toast
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.usecases.library.base.usecases.EventServerError
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceError
import javax.inject.Inject
import timber.log.Timber

/**
 * Shows errors of server calls to the user as a short message.
 */
class ErrorHandler @Inject constructor(
    private val context: Context
) {

    /**
     * An error ErrorHandleInterceptor published (a failed reply other than 401/404/422/499, a
     * blocked country as 416, no connection as 504).
     */
    fun handleServerError(error: EventServerError) {
        show(messageFor(error.code))
    }

    /** A call that got a failed reply. */
    fun handleAllServerErrors(error: DataSourceError) {
        Timber.w(error.throwable, "server error %d", error.errorCode)
        show(messageFor(error.errorCode))
    }

    /** A call that failed before or while reading the reply. */
    fun handleInternalError(error: DataSourceError) {
        Timber.e(error.throwable)
        show(context.getString(R.string.network_error_internal))
    }

    private fun messageFor(code: Int): String = when (code) {
        401 -> context.getString(R.string.network_error_unauthorized)
        404 -> context.getString(R.string.network_error_not_found)
        422 -> context.getString(R.string.network_error_invalid_data)
        416 -> context.getString(R.string.network_error_blocked)
        504 -> context.getString(R.string.network_error_no_connection)
        else -> context.getString(R.string.network_error_server, code)
    }

    private fun show(message: String) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }
}

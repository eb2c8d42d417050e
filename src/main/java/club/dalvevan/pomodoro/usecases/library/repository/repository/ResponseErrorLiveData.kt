package club.dalvevan.pomodoro.usecases.library.repository.repository

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import club.dalvevan.pomodoro.usecases.library.base.usecases.Event

/**
 * Holds the last error of a call. The three-callback observe hands each error once: first to
 * onError, then to onServerError or onInternalError by its kind.
 */
class ResponseErrorLiveData : MutableLiveData<Event<DataSourceError>>() {

    fun observe(
        owner: LifecycleOwner,
        onError: (DataSourceError) -> Unit,
        onServerError: (DataSourceError) -> Unit,
        onInternalError: (DataSourceError) -> Unit
    ) {
        observe(owner) { event ->
            event?.getContentIfNotHandled()?.let { error ->
                onError(error)
                if (error.isServerError) onServerError(error) else onInternalError(error)
            }
        }
    }
}

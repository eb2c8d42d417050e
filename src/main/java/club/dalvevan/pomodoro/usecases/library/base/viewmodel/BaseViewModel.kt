package club.dalvevan.pomodoro.usecases.library.base.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Keeps the view model's Rx subscriptions and disposes them when the view model is cleared.
 */
open class BaseViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    open fun handleError(throwable: Throwable) {
        Timber.e(throwable)
    }

    override fun onCleared() {
        compositeDisposable.clear()
        super.onCleared()
    }
}

/*
 * Drives a phone-code sign-in screen: it sends the entered code to log in, re-requests a code, and
 * runs two timers whose values reach the view only through LiveData fields. Each network call runs
 * in viewModelScope via launchSafe, so both a thrown exception and an error response end up in the
 * matching error LiveData. A successful login stores the token, the guest flag and the phone in
 * shared prefs. setUserData should run before login so that isRegistration holds the right flag.
 */
package club.dalvevan.pomodoro.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.model.network.dtos.LoginObject
import club.dalvevan.pomodoro.model.network.dtos.PreLoginObject
import club.dalvevan.pomodoro.model.repository.LoginRemoteInteractor
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.usecases.library.base.usecases.Event
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pomodoro.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.pomodoro.utils.RxTimer
import io.reactivex.disposables.Disposable
import java.util.Locale
import javax.inject.Inject

class AuthCodeViewModel @Inject constructor (
    @VisibleForTesting val loginRemoteInteractor: LoginRemoteInteractor,
    @VisibleForTesting val loginSharedPrefHelper: LoginSharedPrefHelper,
    private var rxTimer: RxTimer,
) : BaseViewModel() {

    val loginEvent = MutableLiveData<Boolean>()
    val loginFailEvent = ResponseErrorLiveData()

    val resendEvent = MutableLiveData<Unit>()
    val resendErrorEvent = ResponseErrorLiveData()

    val timerTickEvent = MutableLiveData<Long>()
    val timerEndEvent = MutableLiveData<Boolean>()

    val inputTimerTickEvent = MutableLiveData<Int>()

    /**
     * Set only by onStartTimer, so isTimerStopped throws UninitializedPropertyAccessException if
     * it is called before the timer has started.
     */
    private lateinit var disposable : Disposable
    private lateinit var inputDisposable : Disposable
    lateinit var phoneNumber: String
    lateinit var code: String
    var isRegistration: Boolean = true
    var currentViewIndex: Int = 0

    /**
     * launchSafe passes exceptions thrown inside the coroutine here; wrapping them with code -1
     * gives observers the same DataSourceError shape that an error response delivers.
     */
    fun handlePreLoginError(throwable: Throwable) {
        resendErrorEvent.value = Event(DataSourceError(-1, false, throwable))
    }

    fun handleLoginError(throwable: Throwable) {
        loginFailEvent.value = Event(DataSourceError(-1, false, throwable))
    }

    fun onContinueClicked(phoneNumber: String, code: String) {
        viewModelScope.launchSafe(::handleLoginError) {
            val response = loginRemoteInteractor.postLogin(LoginObject(phoneNumber, code, Locale.getDefault().language))

            // Error responses go straight to loginFailEvent, while exceptions reach
            // handleLoginError instead.
            response.getResultSafe(
                onSuccess = {
                    loginEvent.value = isRegistration

                    loginSharedPrefHelper.saveToken(it.token)
                    loginSharedPrefHelper.saveIsGuest(false)
                    loginSharedPrefHelper.savePhone(phoneNumber)
                },
                onError = {
                    loginFailEvent.value = it
                }
            )
        }
    }

    fun onResendClicked(phoneNumber: String) {
        viewModelScope.launchSafe(::handlePreLoginError) {
            val response = loginRemoteInteractor.postPreLogin(PreLoginObject(phoneNumber, Locale.getDefault().language))

            response.getResultSafe(
                onSuccess = {
                    resendEvent.value = Unit
                },
                onError = {
                    resendErrorEvent.value = it
                }
            )
        }
    }

    fun onStartTimer() {
        val initialTimerValue = Constants.authDelay
        // Each tick posts authDelay minus the emitted value; for example, with a delay of 60, an
        // emitted 5 posts 55.
        disposable = rxTimer.createTimerObservable(initialTimerValue, 1000)
            .subscribe({
                timerTickEvent.postValue(initialTimerValue - it)
            } ,{
                // The error callback posts true, while normal completion posts false.
                timerEndEvent.postValue(true)
            }, {
                timerEndEvent.postValue(false)
            })
        // Registered with the base class so the subscription is released with the ViewModel.
        addDisposable(disposable)
    }

    fun onStartInputTimer() {
        inputDisposable = rxTimer.createTimerObservable(1000)
            .subscribe({
                // Posts currentViewIndex on every tick, so the value posted follows whatever index
                // the view last set.
                inputTimerTickEvent.postValue(currentViewIndex)
            } ,{
            }, {
            })
        addDisposable(inputDisposable)
    }

    fun isTimerStopped():Boolean {
        return disposable.isDisposed
    }

    fun setUserData(phoneNumber: String?, isRegistration: Boolean) {
        // A null phone keeps any earlier value.
        phoneNumber?.let {
            this.phoneNumber = it
        }

        this.isRegistration = isRegistration
    }
}

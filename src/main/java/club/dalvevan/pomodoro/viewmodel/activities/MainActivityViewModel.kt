package club.dalvevan.pomodoro.viewmodel.activities

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import club.dalvevan.pomodoro.model.network.dtos.CityObject
import club.dalvevan.pomodoro.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pomodoro.model.repository.LoginRemoteInteractor
import club.dalvevan.pomodoro.model.repository.UserDataRepository
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.ui.components.BottomNavItem
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.Event
import club.dalvevan.pomodoro.usecases.library.base.usecases.EventServerError
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusGlobal
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusReplay
import club.dalvevan.pomodoro.usecases.library.base.usecases.SingleLiveEvent
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe

import javax.inject.Inject

import timber.log.Timber

/**
 * State of MainActivity: the bottom navigation, the user data and cities, the private
 * notifications count, logout, and the app-wide events (connection, server errors, the request to
 * update the app from Google Play).
 */
class MainActivityViewModel @Inject constructor(
    context: Context,
    private val userDataRepository: UserDataRepository,
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val loginRemoteInteractor: LoginRemoteInteractor,
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    private val notificationPrefs =
        context.getSharedPreferences(NOTIFICATION_PREFS_NAME, Context.MODE_PRIVATE)

    val bottomNavigationVisible = MutableLiveData(true)
    val bottomNavigationCurrentItem = MutableLiveData<BottomNavItem?>()

    /**
     * The private notifications count as it becomes known; the badge shows
     * privateNotificationsCount.
     */
    val privateNotificationsChanged = MutableLiveData<Int>()
    val privateNotificationsCount = MutableLiveData(0)

    /**
     * true while logging out, false once logged out.
     */
    val logoutEvent = MutableLiveData<Event<Boolean>>()
    val logoutFailEvent = SingleLiveEvent<Unit>()

    /**
     * true when the connection came back, false when it was lost.
     */
    val internetEvent = MutableLiveData<Event<Boolean>>()
    val openGooglePlayEvent = SingleLiveEvent<Unit>()
    val errorEvent = MutableLiveData<Event<EventServerError>>()

    val userDataLoaded = MutableLiveData<UserDataObjectResponse>()
    val cityLoaded = MutableLiveData<List<CityObject>>()

    fun onCreate() {
        addDisposable(
            RxBusGlobal.listen(RxEvent.EventInternetConnection::class.java)
                .subscribe({ internetEvent.value = Event(it.isConnected) }, { Timber.e(it) })
        )
        addDisposable(
            RxBusGlobal.listen(EventServerError::class.java)
                .subscribe({
                    // 426 Upgrade Required: this version of the app is no longer served.
                    if (it.code == UPGRADE_REQUIRED) openGooglePlayEvent.value = Unit
                    else errorEvent.value = Event(it)
                }, { Timber.e(it) })
        )
        if (!isGuest()) {
            privateNotificationsChanged.value = notificationPrefs.getInt(KEY_PRIVATE_NOTIFICATIONS, 0)
        }
    }

    fun isGuest(): Boolean = loginSharedPrefHelper.isGuest

    fun setPrivateNotificationsCount(count: Int) {
        notificationPrefs.edit().putInt(KEY_PRIVATE_NOTIFICATIONS, count).apply()
        privateNotificationsCount.value = count
    }

    /**
     * Loads the user data, then the cities. A user without a first name still has to fill in the
     * data form, which the next start opens.
     */
    fun loadUserData() {
        viewModelScope.launchSafe(::handleError) {
            userDataRepository.getUserData().getResultSafe(
                onSuccess = {
                    loginSharedPrefHelper.needToFillUserData = it.firstName.isNullOrBlank()
                    userDataLoaded.value = it
                    loadCities()
                },
                onError = { error -> Timber.w("user data not loaded: %s", error.peekContent()) }
            )
        }
    }

    private fun loadCities() {
        viewModelScope.launchSafe(::handleError) {
            restaurantRemoteInteractor.getCities().getResultSafe(
                onSuccess = {
                    cityLoaded.value = it
                    RxBusReplay.publish(RxEvent.CitiesLoaded(it))
                },
                onError = { error -> Timber.w("cities not loaded: %s", error.peekContent()) }
            )
        }
    }

    /**
     * Saves the user's city when it is one of the cities; otherwise a saved city that is still
     * among them stays, else the first city is saved.
     */
    fun saveUserCity(cityId: String?, cityList: List<CityObject>) {
        val city = cityList.firstOrNull { it.id == cityId }
            ?: cityList.firstOrNull { it.id == sharedPreferencesHelper.currentCity }
            ?: cityList.firstOrNull()
            ?: return
        sharedPreferencesHelper.saveCurrentCity(city.id)
    }

    /**
     * Ends the session on the server and forgets the login here; a failed call forgets it too.
     */
    fun logout() {
        logoutEvent.value = Event(true)
        viewModelScope.launchSafe({
            loginSharedPrefHelper.clear()
            logoutFailEvent.value = Unit
        }) {
            loginRemoteInteractor.postLogout().getResultSafe(
                onSuccess = {
                    loginSharedPrefHelper.clear()
                    logoutEvent.value = Event(false)
                },
                onError = {
                    loginSharedPrefHelper.clear()
                    logoutFailEvent.value = Unit
                }
            )
        }
    }

    companion object {
        private const val NOTIFICATION_PREFS_NAME = "notification_prefs"
        private const val KEY_PRIVATE_NOTIFICATIONS = "private_notifications_count"
        private const val UPGRADE_REQUIRED = 426
    }
}

/*
 * onCreate starts two separate loads at once: one fills userDataLoadedEvent and keeps the result
 * in userData, the other wraps the cities in Event for cityLoaded. onSaveClicked builds the update
 * from the form values in profileConfigHelper. For any field the form leaves null, it uses the
 * kept userData, and for the phone, the login preferences. If the save runs before the user data
 * has loaded, the id, discount and address go out null and the balance goes out as 0.0. A
 * successful save replaces userData, clears the need-to-fill flag, makes a non-empty city id
 * current and posts dataPostedEvent.
 */
package club.dalvevan.pomodoro.viewmodel.user

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import club.dalvevan.pomodoro.config.ProfileItemType
import club.dalvevan.pomodoro.config.profile.ProfileConfigHelper
import club.dalvevan.pomodoro.model.network.dtos.CityObject
import club.dalvevan.pomodoro.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pomodoro.model.repository.UserDataRepository
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.usecases.library.base.usecases.Event
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pomodoro.usecases.library.repository.repository.ResponseErrorLiveData

import javax.inject.Inject

/**
 * Loads the user data and the cities for the user data form, and saves what was entered in it
 * (read from ProfileConfigHelper).
 */
class UserDataViewModel @Inject constructor(
    private val userDataRepository: UserDataRepository,
    private val restaurantRemoteInteractor: RestaurantRemoteInteractor,
    private val profileConfigHelper: ProfileConfigHelper,
    private val loginSharedPrefHelper: LoginSharedPrefHelper,
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    /**
     * The loaded user data; null when it could not be loaded.
     */
    val userDataLoadedEvent = MutableLiveData<UserDataObjectResponse?>()

    /**
     * The cities to choose from; empty when they could not be loaded.
     */
    val cityLoaded = MutableLiveData<Event<List<CityObject>>>()

    /**
     * Gets the server's reply to a successful save; the same object also replaces userData.
     */
    val dataPostedEvent = MutableLiveData<UserDataObjectResponse>()
    /**
     * Gets the repository's error, or a DataSourceError built here when the save coroutine throws.
     */
    val dataPostFailEvent = ResponseErrorLiveData()

    /**
     * The last user data loaded or saved, used as the fallback for the next save; null until a
     * load or save succeeds.
     */
    private var userData: UserDataObjectResponse? = null

    /**
     * Each call starts both loads again; they run concurrently and either may finish first.
     */
    fun onCreate() {
        // The first argument handles a failure thrown in the block; it reports null, the same as a
        // returned error.
        viewModelScope.launchSafe({ userDataLoadedEvent.value = null }) {
            userDataRepository.getUserData().getResultSafe(
                onSuccess = {
                    userData = it
                    userDataLoadedEvent.value = it
                },
                onError = { userDataLoadedEvent.value = null }
            )
        }
        // Cities follow the same rule: a thrown or returned failure still posts an Event, with an
        // empty list.
        viewModelScope.launchSafe({ cityLoaded.value = Event(emptyList()) }) {
            restaurantRemoteInteractor.getCities().getResultSafe(
                onSuccess = { cityLoaded.value = Event(it) },
                onError = { cityLoaded.value = Event(emptyList()) }
            )
        }
    }

    fun onSaveClicked() {
        // A local copy, so every fallback below comes from the same object.
        val loaded = userData
        // The form wins over the loaded data: typing "Ann" over a loaded "Anna" sends "Ann", and a
        // null form value keeps "Anna". Balance falls back to 0.0 when nothing is loaded; id,
        // discount and address only pass through.
        val data = UserDataObjectResponse(
            id = loaded?.id,
            phone = loaded?.phone ?: loginSharedPrefHelper.phone,
            firstName = profileConfigHelper.getValue(ProfileItemType.FIRST_NAME) ?: loaded?.firstName,
            lastName = profileConfigHelper.getValue(ProfileItemType.LAST_NAME) ?: loaded?.lastName,
            cityId = profileConfigHelper.getValue(ProfileItemType.CITY) ?: loaded?.cityId,
            balance = loaded?.balance ?: 0.0,
            discount = loaded?.discount,
            address = loaded?.address
        )
        // A thrown exception is wrapped with code -1 and false, so observers get the same error
        // type as for a returned failure.
        viewModelScope.launchSafe({ dataPostFailEvent.value = Event(DataSourceError(-1, false, it)) }) {
            // The saved city changes only when the reply has a non-empty cityId; null or "" leaves
            // the current city as it was.
            userDataRepository.updateUserData(data).getResultSafe(
                onSuccess = {
                    userData = it
                    loginSharedPrefHelper.needToFillUserData = false
                    it.cityId?.takeIf { id -> id.isNotEmpty() }?.let { id -> sharedPreferencesHelper.saveCurrentCity(id) }
                    dataPostedEvent.value = it
                },
                onError = { dataPostFailEvent.value = it }
            )
        }
    }
}

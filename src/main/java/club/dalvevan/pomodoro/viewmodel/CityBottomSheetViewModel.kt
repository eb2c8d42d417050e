/*
 * Keeps the city picker's list in step with city-load events and saves the user's choice. onCreate
 * subscribes to the replaying bus, and each load moves the stored city to the front. It keeps the
 * objects in listCities and publishes only their names through citiesLoaded. cityChosen indexes
 * listCities by a position in that names list, so the two must stay in the same order.
 */
package club.dalvevan.pomodoro.viewmodel

import androidx.lifecycle.MutableLiveData

import club.dalvevan.pomodoro.model.network.dtos.CityObject
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusReplay
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel

import javax.inject.Inject

import timber.log.Timber

class CityBottomSheetViewModel @Inject constructor(
    private val sharedPreferencesHelper: SharedPreferencesHelper
) : BaseViewModel() {

    val citiesLoaded: MutableLiveData<List<String>> = MutableLiveData()

    var listCities: List<CityObject> = emptyList()

    fun onCreate() {

        addDisposable(
            RxBusReplay
                .listen(RxEvent.CitiesLoaded::class.java)
                .subscribe({ loaded ->

                    val currentCity = sharedPreferencesHelper.currentCity
                    var list = ArrayList<CityObject>(loaded.cities)
                    // Matches the stored city by id; when the stored value is empty, the first
                    // city matches, so the order is kept.
                    var city =
                        list.find { cityObject: CityObject -> currentCity == cityObject.id || currentCity == "" }
                    if (city != null) {
                        list.remove(city)
                        // Example: loaded [A, B, C] with B stored becomes [B, A, C].
                        list = arrayListOf(city).apply { addAll(list) }
                    }
                    listCities = list
                    citiesLoaded.value = list.map { it.cityName }

                }, {
                    Timber.e(it)
                })
        )
    }

    fun cityChosen(
        pos: Int,
        cityUpdatedCallback: (cityChanged: Boolean) -> Unit = {}
    ) {
        Timber.i("choosed position : $pos")
        val cityId = listCities[pos].id
        val currentCity = sharedPreferencesHelper.currentCity
        sharedPreferencesHelper.saveCurrentCity(cityId)

        // True only when the chosen id differs from the one stored before saving.
        cityUpdatedCallback(cityId != currentCity)
    }
}

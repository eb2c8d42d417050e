/*
 * Passes city and establishment requests to ServerApi through safeApiCall and returns its
 * DataSourceResponse unchanged; no state is kept between calls.
 */
package club.dalvevan.pomodoro.network.interactors

import club.dalvevan.pomodoro.model.network.dtos.CityObject
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.usecases.library.repository.network.safeApiCall
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject

/**
 * Server calls for cities and establishments.
 */
class RestaurantRemoteInteractor @Inject constructor(
    private val api: ServerApi
) {

    /**
     * One establishment by its id, in the same type that the list calls return for each entry.
     */
    suspend fun getRestaurantById(id: Int): DataSourceResponse<EstablishmentDeliveryObject> =
        safeApiCall { api.getRestaurantById(id) }

    /**
     * The establishments of the city (all establishments for an empty id).
     */
    suspend fun getRestaurantsByCity(cityId: String): DataSourceResponse<ArrayList<EstablishmentDeliveryObject>> =
        safeApiCall { api.getRestaurantsByCity(cityId.ifEmpty { null }) }

    /**
     * All cities; the request takes no parameters.
     */
    suspend fun getCities(): DataSourceResponse<ArrayList<CityObject>> =
        safeApiCall { api.getCities() }
}

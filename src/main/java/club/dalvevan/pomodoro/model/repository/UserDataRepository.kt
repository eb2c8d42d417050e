package club.dalvevan.pomodoro.model.repository

import club.dalvevan.pomodoro.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.usecases.library.repository.network.safeApiCall
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

/**
 * The user's profile on the server.
 */
class UserDataRepository @Inject constructor(
    private val api: ServerApi
) {

    /**
     * A channel that gets the response of one profile load in scope, then closes.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getOneAsync(scope: CoroutineScope): ReceiveChannel<DataSourceResponse<UserDataObjectResponse>> =
        scope.produce {
            send(getUserData())
        }

    suspend fun getUserData(): DataSourceResponse<UserDataObjectResponse> =
        safeApiCall { api.getUserData() }

    /** Saves the profile; the result is the profile as stored. */
    suspend fun updateUserData(userData: UserDataObjectResponse): DataSourceResponse<UserDataObjectResponse> =
        safeApiCall { api.updateUserData(userData) }
}

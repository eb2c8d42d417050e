package club.dalvevan.pomodoro.model.repository

import club.dalvevan.pomodoro.model.network.dtos.LoginObject
import club.dalvevan.pomodoro.model.network.dtos.PreLoginObject
import club.dalvevan.pomodoro.network.api.LoginResponse
import club.dalvevan.pomodoro.network.api.ServerApi
import club.dalvevan.pomodoro.usecases.library.repository.network.safeApiCall
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import javax.inject.Inject

/**
 * Server calls of the login by phone and SMS code.
 */
class LoginRemoteInteractor @Inject constructor(
    private val api: ServerApi
) {

    /** Asks the server to send an SMS code to the phone. */
    suspend fun postPreLogin(preLoginObject: PreLoginObject): DataSourceResponse<Unit> =
        safeApiCall { api.postPreLogin(preLoginObject) }

    /** Sends the phone and the SMS code; the result carries the token. */
    suspend fun postLogin(loginObject: LoginObject): DataSourceResponse<LoginResponse> =
        safeApiCall { api.postLogin(loginObject) }

    suspend fun postLogout(): DataSourceResponse<Unit> =
        safeApiCall { api.postLogout() }
}

package club.dalvevan.pomodoro.utils.loyalty

import club.dalvevan.pomodoro.model.network.dtos.UserDataObjectResponse

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the loyalty state of the signed-in user (bonus balance and personal discount) from the
 * last loaded user data.
 */
@Singleton
class LoyaltyHelper @Inject constructor() {

    var balance: Double = 0.0
        private set

    var discountPercent: Int = 0
        private set

    fun setup(userData: UserDataObjectResponse) {
        balance = userData.balance
        discountPercent = userData.discount?.percent ?: 0
    }
}

/*
 * Activity-scoped live data holding the notification count and the user's data, which MainActivity
 * sets and its screens observe.
 */
package club.dalvevan.pomodoro.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import club.dalvevan.pomodoro.model.network.dtos.UserDataObjectResponse

import javax.inject.Inject

/**
 * Activity-scoped state that MainActivity publishes for its screens.
 */
class SharedViewModel @Inject constructor() : ViewModel() {

    val notificationAmount = MutableLiveData<Int>()

    val userData = MutableLiveData<UserDataObjectResponse>()
}

package club.dalvevan.pomodoro.repository.analytics

/**
 * The app's analytics events.
 */
interface IAnalyticsLogger {

    fun orderComplete()

    fun registrationComplete()
}

/*
 * Implements IAnalyticsLogger by writing each event as a fixed info line through Timber.
 */
package club.dalvevan.pomodoro.repository.analytics

import javax.inject.Inject
import timber.log.Timber

/**
 * Writes the analytics events to the log.
 */
class AnalyticsLogger @Inject constructor() : IAnalyticsLogger {

    /**
     * Takes no data, so only the event name is logged.
     */
    override fun orderComplete() {
        Timber.i("analytics: order complete")
    }

    override fun registrationComplete() {
        Timber.i("analytics: registration complete")
    }
}

package club.dalvevan.pomodoro.utils

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class RxTimer @Inject constructor() {

    /**
     * Counts up: emits 1, 2, ... count, one value every periodMillis (the first after one period),
     * then completes. With count 30 and 1000 ms it ends after 30 seconds.
     */
    fun createTimerObservable(count: Long, periodMillis: Long): Observable<Long> =
        Observable.intervalRange(1, count, periodMillis, periodMillis, TimeUnit.MILLISECONDS)

    /**
     * Emits 0, 1, 2, ... every periodMillis (the first after one period) until disposed.
     */
    fun createTimerObservable(periodMillis: Long): Observable<Long> =
        Observable.interval(periodMillis, periodMillis, TimeUnit.MILLISECONDS)
}

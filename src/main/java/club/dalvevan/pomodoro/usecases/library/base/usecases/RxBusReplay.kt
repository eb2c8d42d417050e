package club.dalvevan.pomodoro.usecases.library.base.usecases

import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject

/**
 * Bus that replays: a listener first gets every event published before of its type, then the
 * following ones.
 */
object RxBusReplay {

    private val subjects = HashMap<Class<*>, Subject<Any>>()

    @Synchronized
    private fun subject(eventType: Class<*>): Subject<Any> =
        subjects.getOrPut(eventType) { ReplaySubject.create<Any>().toSerialized() }

    fun publish(event: Any) {
        subject(event.javaClass).onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> = subject(eventType).ofType(eventType)
}

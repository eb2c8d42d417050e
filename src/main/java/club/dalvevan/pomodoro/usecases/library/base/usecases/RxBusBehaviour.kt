package club.dalvevan.pomodoro.usecases.library.base.usecases

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

/**
 * Bus that keeps the latest event of each type: a listener first gets the last one published of
 * its type, then the following ones.
 */
object RxBusBehaviour {

    private val subjects = HashMap<Class<*>, Subject<Any>>()

    @Synchronized
    private fun subject(eventType: Class<*>): Subject<Any> =
        subjects.getOrPut(eventType) { BehaviorSubject.create<Any>().toSerialized() }

    fun publish(event: Any) {
        subject(event.javaClass).onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> = subject(eventType).ofType(eventType)
}

package club.dalvevan.pomodoro.usecases.library.base.usecases

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

/**
 * App-wide bus: listeners get the events published after they subscribe, on the main thread
 * (events come from any thread, e.g. ErrorHandleInterceptor on OkHttp's).
 */
object RxBusGlobal {

    private val publisher = PublishSubject.create<Any>().toSerialized()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> =
        publisher.ofType(eventType).observeOn(AndroidSchedulers.mainThread())
}

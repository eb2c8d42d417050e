package club.dalvevan.pomodoro.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

object CombinedLiveData {

    /**
     * A LiveData that takes block(first, second) each time either source changes; a source not set
     * yet is passed as null.
     */
    fun <A, B, R> combineWith(
        first: LiveData<A>,
        second: LiveData<B>,
        block: (A?, B?) -> R
    ): LiveData<R> = MediatorLiveData<R>().apply {
        addSource(first) { value = block(it, second.value) }
        addSource(second) { value = block(first.value, it) }
    }
}

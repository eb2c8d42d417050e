/*
 * Wraps a value so that getContentIfNotHandled yields it once and then null, while peekContent
 * always returns it.
 */
package club.dalvevan.pomodoro.usecases.library.base.usecases

open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    fun getContentIfNotHandled(): T? = if (hasBeenHandled) {
        null
    } else {
        hasBeenHandled = true
        content
    }

    fun peekContent(): T = content

}

/*
 * A Timber tree whose empty log body drops every message.
 */
package club.dalvevan.pomodoro.usecases.library.base.logging

import timber.log.Timber

class ReleaseTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}
}

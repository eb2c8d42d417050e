package club.dalvevan.pomodoro.usecases.library.base.util

/**
 * Flags stored as numbers by the server: 0 is false, anything else is true.
 */
fun Int.toBoolean(): Boolean = this != 0

fun Boolean.toInt(): Int = if (this) 1 else 0

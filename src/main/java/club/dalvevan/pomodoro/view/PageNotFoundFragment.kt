package club.dalvevan.pomodoro.view

/**
 * Top level so the code that passes the title and the code that reads it share one key.
 */
const val titleKey = "titleKey"

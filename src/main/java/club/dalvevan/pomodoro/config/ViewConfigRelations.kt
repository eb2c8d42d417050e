package club.dalvevan.pomodoro.config

import club.dalvevan.pomodoro.R

/**
 * Vertical place of a configured view (see ViewConfigJsonAdapter).
 */
@Suppress("EnumEntryName")
enum class Position {
    center,
    top,
    bottom
}

/**
 * The view each ViewConfig of application_config.json is for, by the JSON path it is read at.
 */
fun getViewIdRelations(): Map<String, Int> = mapOf(
    "$.pages.views_config.login.logo" to R.id.fragment_login_screen_logo_iv
)

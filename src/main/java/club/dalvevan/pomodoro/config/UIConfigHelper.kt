package club.dalvevan.pomodoro.config

import javax.inject.Inject
import javax.inject.Singleton

/**
 * UI settings of the app; the configured views are read with the config (see ViewConfig).
 */
@Singleton
class UIConfigHelper @Inject constructor()

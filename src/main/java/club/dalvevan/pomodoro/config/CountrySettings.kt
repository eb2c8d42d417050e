package club.dalvevan.pomodoro.config

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Country settings of the app; the values themselves are in the config's "country" section
 * (GeneralConfig.pages.viewsConfig.country).
 */
@Singleton
class CountrySettings @Inject constructor()

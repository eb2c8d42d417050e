package club.dalvevan.pomodoro.repository.sharedprefs

import android.content.Context
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The app's settings kept in SharedPreferences, and the login state (loginPrefs).
 */
@Singleton
class SharedPreferencesHelper @Inject constructor(
    context: Context,
    val loginPrefs: LoginSharedPrefHelper
) {

    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The id of the chosen city; empty while none is chosen.
     */
    val currentCity: String
        get() = preferences.getString(KEY_CURRENT_CITY, "") ?: ""

    fun saveCurrentCity(cityId: String) {
        preferences.edit().putString(KEY_CURRENT_CITY, cityId).apply()
    }

    /**
     * Whether the "delivery is not available at your location" notice was shown.
     */
    val isDeliveryNotAvailableShown: Boolean
        get() = preferences.getBoolean(KEY_DELIVERY_NOT_AVAILABLE_SHOWN, false)

    fun setDeliveryIsNotAvailableShown(shown: Boolean) {
        preferences.edit().putBoolean(KEY_DELIVERY_NOT_AVAILABLE_SHOWN, shown).apply()
    }

    companion object {
        private const val PREFS_NAME = "app_prefs"
        private const val KEY_CURRENT_CITY = "current_city"
        private const val KEY_DELIVERY_NOT_AVAILABLE_SHOWN = "delivery_not_available_shown"
    }
}

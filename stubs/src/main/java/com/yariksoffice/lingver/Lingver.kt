// Stand-in for com.yariksoffice.lingver.Lingver (the Lingver locale library, not served here):
// keeps the app's language in preferences and applies it to the app's configuration.
package com.yariksoffice.lingver

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import java.util.Locale

/**
 * The app's language. The first [init] stores the given default; later starts keep the stored
 * one. It is applied to the default Locale, the application's resources and each activity's.
 */
class Lingver private constructor(
    private val application: Application,
    private val preferences: SharedPreferences
) {

    fun getLanguage(): String = preferences.getString(KEY_LANGUAGE, null) ?: Locale.getDefault().language

    private fun applyTo(resources: Resources) {
        val locale = Locale(getLanguage())
        Locale.setDefault(locale)
        val configuration = Configuration(resources.configuration)
        configuration.setLocale(locale)
        @Suppress("DEPRECATION")
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    /**
     * Only activity creation reapplies the stored language in this stub, whereas Lingver also
     * registers component callbacks that reapply it to the application's resources when the
     * configuration changes.
     */
    private fun register() {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                applyTo(activity.resources)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    companion object {
        private const val PREFERENCES_NAME = "lingver_preferences"
        private const val KEY_LANGUAGE = "language"

        private var instance: Lingver? = null

        @JvmStatic
        fun init(application: Application, defaultLanguage: String): Lingver {
            val preferences = application.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            if (!preferences.contains(KEY_LANGUAGE)) {
                preferences.edit().putString(KEY_LANGUAGE, defaultLanguage).apply()
            }
            val lingver = Lingver(application, preferences)
            lingver.register()
            lingver.applyTo(application.resources)
            instance = lingver
            return lingver
        }

        @JvmStatic
        fun getInstance(): Lingver =
            instance ?: throw IllegalStateException("Lingver.init() has not been called")
    }
}

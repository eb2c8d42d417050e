package club.dalvevan.pomodoro.config

import android.content.Context
import androidx.annotation.RawRes
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reads the app's configuration, res/raw/application_config.json, shipped with the app.
 */
@Singleton
class ConfigHelper @Inject constructor(private val context: Context) {

    /**
     * Read on first use and kept.
     */
    val generalConfig: GeneralConfig by lazy { readConfig(R.raw.application_config) }

    fun readConfig(@RawRes resId: Int): GeneralConfig =
        context.resources.openRawResource(resId).bufferedReader().use { reader ->
            Gson().fromJson(reader, GeneralConfig::class.java)
        }
}

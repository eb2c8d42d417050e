package club.dalvevan.pomodoro.config

import android.content.Context
import androidx.annotation.DrawableRes
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Drawables the config names for the whole app. onCreate resolves them; until then they are 0
 * (no drawable).
 */
@Singleton
class GeneralIcons @Inject constructor(
    private val context: Context,
    private val configHelper: ConfigHelper
) {
    /**
     * Shown while a product image loads.
     */
    @DrawableRes
    var placeholderId: Int = 0
        private set

    fun onCreate() {
        placeholderId = configHelper.generalConfig.icons?.get("placeholder")
            ?.let { Utils.getDrawableRes(context, it) } ?: 0
    }
}

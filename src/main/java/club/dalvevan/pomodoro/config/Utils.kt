/*
 * Resolves drawables by resource name at runtime and picks a title from per-language translations,
 * falling back to a plain title.
 */
package club.dalvevan.pomodoro.config

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat

import club.dalvevan.pomodoro.config.pojos.general.AllTranslations

class Utils {
    companion object {
        fun getDrawable(context: Context, drawableName: String): Drawable? {
            // getIdentifier gives 0 for an unknown name, and getDrawable then throws
            // Resources.NotFoundException, which is caught so the result is null.
            val id: Int = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
            var bg: Drawable? = null
            try {
                bg = ContextCompat.getDrawable(context, id)
            } catch (ex: Resources.NotFoundException) {
            }
            return bg
        }

        fun getDrawableRes(context: Context, drawableName: String): Int? {
            var id: Int? = null
            try {
                // An unknown name yields 0 here rather than null, since getIdentifier does not
                // throw for it.
                id = context.resources.getIdentifier(drawableName, "drawable", context.packageName)
            } catch (ex: Resources.NotFoundException) {}
            return id
        }

        // Known languages use only their translation; any other language falls back to the given title.
        fun getTitleFromConfig(
            language: String,
            allTranslations: AllTranslations?,
            title: String?
        ): String {
            // For example, "ro" with no ro entry gives an empty string, while "de" gives the
            // title.
            return when (language) {
                "az" -> allTranslations?.az?.title ?: ""
                "en" -> allTranslations?.en?.title ?: ""
                "gr" -> allTranslations?.gr?.title ?: ""
                "pl" -> allTranslations?.pl?.title ?: ""
                "ro" -> allTranslations?.ro?.title ?: ""
                "ru" -> allTranslations?.ru?.title ?: ""
                "am" -> allTranslations?.am?.title ?: ""
                "uk" -> allTranslations?.uk?.title ?: ""
                else -> title ?: ""
            }
        }
    }
}

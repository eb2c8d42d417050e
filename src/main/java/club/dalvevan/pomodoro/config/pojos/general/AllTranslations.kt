package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

/**
 * Texts of a config item per language code; any language may be absent.
 */
data class AllTranslations(
    @SerializedName("az")
    val az: Translations?,
    @SerializedName("en")
    val en: En?,
    @SerializedName("gr")
    val gr: Translations?,
    @SerializedName("pl")
    val pl: Translations?,
    @SerializedName("ro")
    val ro: Ro?,
    @SerializedName("ru")
    val ru: Ru?,
    @SerializedName("am")
    val am: Translations?,
    @SerializedName("uk")
    val uk: Uk?
)

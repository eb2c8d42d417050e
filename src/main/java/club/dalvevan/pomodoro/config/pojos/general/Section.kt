/*
 * Gson-mapped section settings with an id, slug, string items, header flag and two translation
 * objects. Every field is nullable, so a missing JSON key gives null, and options is Any?.
 */
package club.dalvevan.pomodoro.config.pojos.general

import com.google.gson.annotations.SerializedName

data class Section(
    @SerializedName("all_translations")
    val allTranslations: AllTranslations?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("items")
    val items: List<String>?,
    @SerializedName("options")
    val options: Any?,
    @SerializedName("show_headers")
    val showHeaders: Boolean?,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("translations")
    val translations: Translations?
)

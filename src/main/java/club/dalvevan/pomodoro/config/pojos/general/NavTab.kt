package club.dalvevan.pomodoro.config.pojos.general

import club.dalvevan.pomodoro.config.NavTabsType
import com.google.gson.annotations.SerializedName

/**
 * One bottom navigation tab: the screen it opens, its title (see Utils.getTitleFromConfig) and
 * whether a guest may open it.
 */
data class NavTab(
    @SerializedName("type")
    val type: NavTabsType,
    @SerializedName("title")
    val title: String?,
    @SerializedName("all_translations")
    val allTranslations: AllTranslations?,
    @SerializedName("no_auth_available")
    val noAuthAvailable: Boolean
)

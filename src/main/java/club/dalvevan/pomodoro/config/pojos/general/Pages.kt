package club.dalvevan.pomodoro.config.pojos.general

import club.dalvevan.pomodoro.config.NavTabsType
import club.dalvevan.pomodoro.usecases.library.customviews.other.FieldType
import com.google.gson.annotations.SerializedName

/**
 * The bottom navigation tabs in their order (the first is the start screen) and the settings of
 * the configurable screens.
 */
data class Pages(
    @SerializedName("tabs")
    val tabs: List<NavTab>,
    @SerializedName("views_config")
    val viewsConfig: ConfigurableScreens
) {
    fun hasTab(type: NavTabsType): Boolean = tabs.any { it.type == type }

    fun profileHasField(field: FieldType): Boolean = viewsConfig.profile.items.contains(field)
}

package club.dalvevan.pomodoro.config.pojos.general

import club.dalvevan.pomodoro.config.NavTabsType
import com.google.gson.annotations.SerializedName

/**
 * Root of res/raw/application_config.json: the pages (bottom navigation tabs and the configurable
 * screens) and the names of the drawables the whole app uses ("icons", e.g. "placeholder").
 */
data class GeneralConfig(
    @SerializedName("pages")
    val pages: Pages,
    @SerializedName("icons")
    val icons: Map<String, String>?
) {
    /**
     * Establishments belong to a network, so an order can be moved to another establishment.
     */
    val deliveryIsNetwork: Boolean
        get() = pages.viewsConfig.delivery?.isNetwork == true

    val hasHistoryTab: Boolean
        get() = pages.hasTab(NavTabsType.HISTORY)
}

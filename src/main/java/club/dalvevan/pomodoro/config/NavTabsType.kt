package club.dalvevan.pomodoro.config

import com.google.gson.annotations.SerializedName

/**
 * Screens a bottom navigation tab of the config can open.
 */
enum class NavTabsType {
    @SerializedName("catalog")
    CATALOG,

    @SerializedName("establishments")
    ESTABLISHMENTS,

    @SerializedName("favourites")
    FAVOURITES,

    @SerializedName("basket")
    BASKET,

    @SerializedName("profile")
    PROFILE,

    @SerializedName("news")
    NEWS,

    @SerializedName("history")
    HISTORY
}

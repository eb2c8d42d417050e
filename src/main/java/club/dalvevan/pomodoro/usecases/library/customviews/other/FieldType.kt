package club.dalvevan.pomodoro.usecases.library.customviews.other

import com.google.gson.annotations.SerializedName

/**
 * Items of the profile screen, as the config's profile "items" names them.
 */
enum class FieldType {
    @SerializedName("news")
    NEWS
}

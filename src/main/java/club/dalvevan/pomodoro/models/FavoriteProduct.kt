package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One of the user's favourite products.
 */
data class FavoriteProduct(
    @Expose @SerializedName("product") val product: ProductData
)

package club.dalvevan.pomodoro.models

import android.os.Parcelable
import club.dalvevan.pomodoro.model.network.dtos.Description
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A menu category of an establishment with its products. showImages and showIcon are 1 for yes
 * and 0 for no, as the server sends them.
 */
@Parcelize
data class ProductsCategory(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("description") val description: Description,
    @Expose @SerializedName("image") val image: String?,
    @Expose @SerializedName("products") val products: ArrayList<ProductData>,
    @Expose @SerializedName("show_images") val showImages: Int,
    @Expose @SerializedName("show_icon") var showIcon: Int
) : Parcelable {

    /**
     * Whether the products of this category are shown with their images.
     */
    val isShowImages: Boolean
        get() = showImages == 1
}

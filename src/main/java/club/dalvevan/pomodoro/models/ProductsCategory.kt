/*
 * A catalog category from the server with its description, optional image, products and two 0/1
 * display flags, made Parcelable through Parcelize.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcelable
import club.dalvevan.pomodoro.model.network.dtos.Description
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * showImages and showIcon: 1 yes, 0 no.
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
     * True only when showImages is exactly 1; 0 or any other number gives false.
     */
    val isShowImages: Boolean
        get() = showImages == 1
}

package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An allergen a product may contain (ProductData.allergensIds holds these ids).
 */
data class ProductAllergenObject(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("description") val description: ProductAllergenDescription
)

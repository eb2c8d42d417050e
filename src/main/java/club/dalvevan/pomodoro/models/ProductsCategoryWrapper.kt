package club.dalvevan.pomodoro.models

/**
 * A category as the category strip holds it; active marks the current one.
 */
data class ProductsCategoryWrapper(
    val productsCategory: ProductsCategory,
    var active: Boolean = false
)

package club.dalvevan.pomodoro.delivery.view.catalog

import club.dalvevan.pomodoro.models.ProductsCategory

/**
 * A category tapped in the strip, with its position and the position of the category that was
 * current before.
 */
interface OnCategoryClickListener {
    fun onClicked(position: Int, prevPosition: Int, category: ProductsCategory)
}

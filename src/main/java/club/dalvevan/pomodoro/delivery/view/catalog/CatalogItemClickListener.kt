package club.dalvevan.pomodoro.delivery.view.catalog

import club.dalvevan.pomodoro.models.ProductData

/**
 * Clicks coming out of the catalog list: a product card, and a category of the strip (position is
 * the index of that category's header in the adapter's items).
 */
interface CatalogItemClickListener {
    fun onCatalogItemClicked(position: Int, product: ProductData)
    fun onCategoryItemClicked(position: Int)
}

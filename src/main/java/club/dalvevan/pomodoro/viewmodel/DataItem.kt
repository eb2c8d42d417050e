/*
 * Two row kinds for one list: a category header or a single product.
 */
package club.dalvevan.pomodoro.viewmodel

import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.ProductsCategory

sealed class DataItem {
    data class Header(val productsCategory: ProductsCategory) : DataItem()
    data class ProductItem(val product: ProductData) : DataItem()
}

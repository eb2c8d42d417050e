/*
 * Tracks the selected product category in a shared list of wrappers by switching their active
 * flags. The overloads that take a wrapper or a category find the list index by category id. The
 * index version then marks that entry active, clears the previous one and reports both positions
 * to the callback.
 */
package club.dalvevan.pomodoro.view.delivery.managers

import club.dalvevan.pomodoro.models.ProductsCategory
import club.dalvevan.pomodoro.models.ProductsCategoryWrapper
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategoryManager @Inject constructor() {

    private var currentCategoryPos : Int = 0

    var categoryList = ArrayList<ProductsCategoryWrapper>()

    fun setCategories(categoryList: ArrayList<ProductsCategoryWrapper>) {
        this.categoryList = categoryList
    }

    fun setCurrentCategory(position: Int, callback: (Int, Int) -> Unit = { position, prevPosition -> }) {
        // An out-of-range position throws here, while the previous index uses getOrNull because
        // setCategories may have swapped in a shorter list.
        categoryList[position].active = true
        if (position != currentCategoryPos) {
            categoryList.getOrNull(currentCategoryPos)?.active = false
        }
        // The callback receives the new and previous positions before currentCategoryPos is
        // updated.
        callback(position ,currentCategoryPos)
        currentCategoryPos = position
    }

    fun setCurrentCategory(item: ProductsCategoryWrapper, callback: (Int,Int) -> Unit) {
        setCurrentCategory(item.productsCategory, callback)
    }

    fun setCurrentCategory(item: ProductsCategory, callback: (Int,Int) -> Unit) {
        // An unknown category id changes nothing and triggers no callback.
        categoryList.find { it.productsCategory.id == item.id }?.let {
            setCurrentCategory(categoryList.indexOf(it), callback)
        }
    }
}

/*
 * Feeds CategoryManager lists of category wrappers and moves the current category by index or by
 * category object, recording each callback as (new, old). After a list is replaced, the old index
 * is still reported, and the active flags follow the last choice.
 */
package club.dalvevan.pomodoro.rules

import club.dalvevan.pomodoro.model.network.dtos.Description
import club.dalvevan.pomodoro.models.ProductsCategory
import club.dalvevan.pomodoro.models.ProductsCategoryWrapper
import club.dalvevan.pomodoro.view.delivery.managers.CategoryManager
import org.junit.Assert.assertEquals
import org.junit.Test

/** CategoryManager keeps exactly one category active and reports the moves; unknown categories and swapped lists do no harm. */
class CategoryManagerTest {

    private fun categories(vararg ids: Int) =
        ArrayList(ids.map { ProductsCategoryWrapper(ProductsCategory(it, Description("c$it"), null, arrayListOf(), 1, 0)) })

    @Test
    fun oneActiveCategoryAndItsMoves() {
        val manager = CategoryManager()
        val moves = mutableListOf<Pair<Int, Int>>()
        manager.setCategories(categories(10, 20, 30))
        // No callback is passed here, so this first move is not recorded.
        manager.setCurrentCategory(0)
        manager.setCurrentCategory(2) { new, old -> moves += new to old }
        manager.setCurrentCategory(manager.categoryList[1].productsCategory) { new, old -> moves += new to old }
        // Id 99 is in no list: there is no callback, and the active flag stays on index 1.
        manager.setCurrentCategory(ProductsCategory(99, Description(), null, arrayListOf(), 1, 0)) { new, old -> moves += new to old }
        assertEquals(listOf(2 to 0, 1 to 2), moves)
        assertEquals(listOf(false, true, false), manager.categoryList.map { it.active })

        manager.setCategories(categories(40))
        // The old index 1 comes from the replaced three-item list.
        manager.setCurrentCategory(0) { new, old -> moves += new to old }
        assertEquals(0 to 1, moves.last())
        assertEquals(listOf(true), manager.categoryList.map { it.active })
    }
}

/*
 * Receives the row position and product of a tapped recommended card.
 */
package club.dalvevan.pomodoro.view.delivery.basket

import club.dalvevan.pomodoro.models.ProductData

interface RecommendedItemClickListener {
    fun onItemClicked(position: Int, product: ProductData)
}

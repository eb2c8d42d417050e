/*
 * Turns an ingredient check into a group-product switch. It finds the product whose id equals the
 * modification id and passes it to the dialog.
 */
package club.dalvevan.pomodoro.view.delivery.card

import club.dalvevan.pomodoro.models.Modification
import club.dalvevan.pomodoro.models.ProductData

class GroupsIngredientListener(
    private val products: List<ProductData>,
    private val dialog: ProductBottomDialog
) : OnIngredientCheckListener {

    override fun onCheckChanged(modification: Modification) {
        // When no product matches, the dialog is left unchanged.
        val product = products.find { it.id == modification.id }

        product?.let(dialog::changeGroupProduct)
    }
}

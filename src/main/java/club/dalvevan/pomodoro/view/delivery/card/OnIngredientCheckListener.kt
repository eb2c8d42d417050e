/*
 * Callback interface that passes back the Modification whose check state changed.
 */
package club.dalvevan.pomodoro.view.delivery.card

import club.dalvevan.pomodoro.models.Modification

interface OnIngredientCheckListener {
    fun onCheckChanged(modification: Modification)
}

/*
 * Dialog extension that runs the suspending allergen fetch and does not use its result.
 */
package club.dalvevan.pomodoro.view.delivery.card

internal suspend fun ProductBottomDialog.loadProductAllergens() {
    productAllergenRepository.getProductAllergens()
}

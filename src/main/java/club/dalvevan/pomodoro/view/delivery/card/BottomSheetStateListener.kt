/*
 * Closes the product dialog when its bottom sheet is swiped fully hidden. It first has the view
 * model restore the basket product's modifications.
 */
package club.dalvevan.pomodoro.view.delivery.card

import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

class BottomSheetStateListener(private val dialog: ProductBottomDialog) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            dialog.productViewModel.restoreModificationsForBasketProduct()
            dialog.dismiss()
        }
    }

    /**
     * Slide offsets need no handling.
     */
    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
}

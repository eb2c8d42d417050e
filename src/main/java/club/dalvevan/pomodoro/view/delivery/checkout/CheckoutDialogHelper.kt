/*
 * Turns checkout validation results into modal dialogs for a host fragment. Strings come from that
 * fragment. Each dialog is shown through the activity's fragment manager. Most failures use one
 * small title-only dialog. Out-of-radius and establishment-closed failures get a larger dialog
 * with an animation and a description.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.view.dialog.DialogBuilder
import club.dalvevan.pomodoro.viewmodel.ChangeValidationStatus

class CheckoutDialogHelper(val fragment: Fragment) {
    private fun getString(@StringRes res: Int) = fragment.getString(res)
    /**
     * Uses the activity's fragment manager rather than the fragment's child manager, so the dialog
     * belongs to the activity; requireActivity throws if the fragment is detached.
     */
    private fun requireFragmentManager(): FragmentManager = fragment.requireActivity().supportFragmentManager
    private fun findNavController(): NavController = fragment.findNavController()

    /**
     * Picks one dialog for each failure status; any other status, such as a success value, falls
     * to the empty else branch and shows nothing.
     */
    fun showValidationStatusDialog(status: ChangeValidationStatus) {
        when (status) {
            ChangeValidationStatus.TOO_MUCH -> showTooMuchDialog()
            ChangeValidationStatus.LESS -> showLessDialog()
            ChangeValidationStatus.OUT_OF_RADIUS -> showOutOfRadiusDialog()
            ChangeValidationStatus.NO_DELIVERY_ADDRESS -> showNoDeliveryAddressDialog()
            ChangeValidationStatus.DELIVERY_NOT_WORKING -> showDeliveryNotWorkingDialog()
            ChangeValidationStatus.NO_PRODUCTS -> showNoProductsDialog()
            else -> {}
        }
    }

    private fun showTooMuchDialog() = showValidationError(R.string.confirm_change_need_less)
    private fun showLessDialog() = showValidationError(R.string.confirm_change_need_more)
    private fun showNoDeliveryAddressDialog() = showValidationError(R.string.order_enter_address)

    /**
     * The OK action is an empty lambda, so tapping OK only dismisses; isClosable(false) leaves OK
     * as the intended way out.
     */
    private fun showOutOfRadiusDialog() = DialogBuilder(DialogBuilder.DialogType.LARGE)
        .getDialog()
        .title(getString(R.string.dialog_unavailable_by_address))
        .onOkBtnText(getString(R.string.dialog_btn_ok))
        .animationId(R.raw.delivery_address_unavailable_icon)
        .description(getString(R.string.dialog_delivery_unavailable_tip))
        .onOkBtnClickAction {
        }
        .isClosable(false)
        .build()
        .show(requireFragmentManager(), "ValidateChangeDialog")

    /**
     * Shared by the too-much, less, no-address and no-products cases; the message becomes the
     * title, with no description or animation. Every dialog from this path uses the same
     * "ValidateChangeDialog" tag as the out-of-radius dialog.
     */
    private fun showValidationError(@StringRes message: Int) =
        DialogBuilder(DialogBuilder.DialogType.SMALL)
            .getDialog()
            .title(getString(message))
            .onOkBtnText(getString(R.string.ok))
            .isClosable(false)
            .build()
            .show(requireFragmentManager(), "ValidateChangeDialog")

    /**
     * Unlike the other dialogs, this one never calls isClosable, so whether it can be dismissed is
     * left to the builder's default. It uses its own tag.
     */
    private fun showDeliveryNotWorkingDialog() {
        val res = fragment.resources
        DialogBuilder(DialogBuilder.DialogType.LARGE)
            .getDialog()
            .animationId(R.raw.establishment_not_work_icon)
            .title(res.getString(R.string.dialog_estab_no_work))
            .description(res.getString(R.string.dialog_deliv_and_pickup_no_work))
            .onOkBtnText(res.getString(R.string.dialog_btn_ok))
            .build()
            .show(requireFragmentManager(), "DeliveryNotWorkingDialog")
    }

    /**
     * No specific text is used here; an empty cart falls back to the generic default error string.
     */
    private fun showNoProductsDialog() = showValidationError(R.string.error_default)
}

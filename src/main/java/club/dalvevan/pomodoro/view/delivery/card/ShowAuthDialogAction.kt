/*
 * Callback that opens the auth dialog with the dialog's own templateBeautyDialogHelper.
 */
package club.dalvevan.pomodoro.view.delivery.card

class ShowAuthDialogAction(private val dialog: ProductBottomDialog) : () -> Unit {

    override fun invoke() = dialog.showAuthDialog(dialog.templateBeautyDialogHelper)
}

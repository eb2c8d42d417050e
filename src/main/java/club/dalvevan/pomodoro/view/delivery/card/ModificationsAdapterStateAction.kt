/*
 * Callback that refreshes the dialog's add-product button state when invoked.
 */
package club.dalvevan.pomodoro.view.delivery.card

class ModificationsAdapterStateAction(private val dialog: ProductBottomDialog) : () -> Unit {

    override fun invoke() {
        dialog.setStateAddProductBtn()
    }
}

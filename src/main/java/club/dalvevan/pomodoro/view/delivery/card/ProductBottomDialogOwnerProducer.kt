/*
 * Wraps an owner-producing function as a class, and each call forwards straight to it.
 */
package club.dalvevan.pomodoro.view.delivery.card

import androidx.lifecycle.ViewModelStoreOwner

internal class ProductBottomDialogOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}

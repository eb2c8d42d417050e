/*
 * Returns the ViewModelStore of the lazily resolved owner; the first call resolves ownerDelegate,
 * and later calls reuse that owner.
 */
package club.dalvevan.pomodoro.view.delivery.card

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ProductBottomDialogStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

/*
 * Returns the view-model store of the lazily resolved owner, so the first call also resolves that
 * owner.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CheckoutViewModelStoreProducer(val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}

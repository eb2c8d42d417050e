/*
 * Calls ownerProducer and casts its result to ViewModelStoreOwner; a result of any other type
 * throws ClassCastException.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import androidx.lifecycle.ViewModelStoreOwner

class CheckoutViewModelOwnerProducer(val ownerProducer: () -> Any): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}

/*
 * Builds the CreationExtras for the checkout view model, lazily and in a fixed order of fallbacks.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CheckoutViewModelExtrasProducer(val extrasProducer: (() -> CreationExtras)?, val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    /**
     * An explicit producer wins. Otherwise the lazily resolved owner supplies its default extras
     * if it has a default factory. If neither applies, empty extras are used.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        ?: CreationExtras.Empty
    }
}

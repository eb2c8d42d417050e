/*
 * Chooses the view-model factory for checkout. The owner's default factory is preferred, and the
 * fragment's own default factory is the fallback.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class CheckoutViewModelFactoryProducer(val viewModelFragment: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>): () -> ViewModelProvider.Factory {
    /**
     * Reading ownerDelegate.value resolves the owner at this moment; an owner without a default
     * factory falls back to the fragment's factory.
     */
    override fun invoke(): ViewModelProvider.Factory = (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:viewModelFragment.defaultViewModelProviderFactory
}

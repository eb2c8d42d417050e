package club.dalvevan.pomodoro.view.establishment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Local implementation of the factory producer of
 *
 * Fragment.viewModels(
 *   ownerProducer: () -> ViewModelStoreOwner = { this },
 *   extrasProducer: (() -> CreationExtras)? = null,
 *   factoryProducer: (() -> Factory)? = null
 * ): Lazy<VM>
 *
 * @suppress
 */
internal class EstablishmentDetailsFragmentFactoryProducer(
    val fragment: Fragment,
    val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner's default factory is preferred. The fragment's own default factory is used
        // only when the owner does not implement HasDefaultViewModelProviderFactory.
        return owner.value.let { storeOwner ->
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        }
                ?: fragment.defaultViewModelProviderFactory
    }
}

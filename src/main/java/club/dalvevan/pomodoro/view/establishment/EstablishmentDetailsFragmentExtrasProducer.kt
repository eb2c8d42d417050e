package club.dalvevan.pomodoro.view.establishment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Local implementation of the extras producer of
 *
 * Fragment.viewModels(
 *   ownerProducer: () -> ViewModelStoreOwner = { this },
 *   extrasProducer: (() -> CreationExtras)? = null,
 *   factoryProducer: (() -> Factory)? = null
 * ): Lazy<VM>
 *
 * @suppress
 */
internal class EstablishmentDetailsFragmentExtrasProducer(
    val extrasProducer: (() -> CreationExtras)?,
    val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An explicit extrasProducer wins. Otherwise the lazy owner is resolved here, and its
        // default extras are used. If the owner has no default factory, CreationExtras.Empty is
        // used.
        return extrasProducer?.invoke()
            ?: owner.value.let { storeOwner ->
                (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                    ?: CreationExtras.Empty
            }
    }
}

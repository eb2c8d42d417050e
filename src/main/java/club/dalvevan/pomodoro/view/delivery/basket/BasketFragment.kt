/*
 * Shows the delivery basket screen: a list of basket items, optionally followed by a titled row of
 * recommended products, plus a total and a checkout button. The activity-scoped DeliveryViewModel
 * is fetched in onCreate, and onCreateView then builds the basket adapter and attaches LiveData
 * observers. A basket change refreshes the list, the total, the recommendations and the button,
 * and an empty basket navigates back. Recommendations are shown by swapping the RecyclerView
 * adapter between the plain basket adapter and a ConcatAdapter. The binding is cleared in
 * onDestroyView, so every binding access is null-safe.
 */
package club.dalvevan.pomodoro.view.delivery.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ConcatAdapter

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.databinding.FragmentBasketBinding
import club.dalvevan.pomodoro.delivery.view.displayWidthPixels
import club.dalvevan.pomodoro.delivery.view.getDivider
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductLabelRepository
import club.dalvevan.pomodoro.usecases.ErrorHandler
import club.dalvevan.pomodoro.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pomodoro.usecases.library.base.util.safeNavigate
import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.IIncrDecrView
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.view.dialog.DialogBuilder
import club.dalvevan.pomodoro.view.fragments.BaseNavigableFragment
import club.dalvevan.pomodoro.view.fragments.Toolbar
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory

import javax.inject.Inject

import kotlinx.coroutines.launch

class BasketFragment : BaseNavigableFragment(), Toolbar {

    /**
     * Assigned in onCreate, so any access before that throws; it is scoped to the activity and so
     * shared with other fragments of that activity.
     */
    lateinit var deliveryViewModel: DeliveryViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var productLabelRepository: ProductLabelRepository

    var binding: FragmentBasketBinding? = null

    private var adapter: BasketAdapter? = null

    /**
     * Non-null only while the combined adapter is installed; its presence decides whether new
     * recommendations update it in place or build a new ConcatAdapter.
     */
    var recommendedAdapter: RecommendedAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        deliveryViewModel = ViewModelProvider(
            requireActivity(),
            viewModelFactory
        ).get(DeliveryViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentBasketBinding.inflate(inflater)

        context?.let { binding?.basketRv?.addItemDecoration(getDivider(it, R.drawable.default_list_divider)) }
        createBasketAdapter()

        // A new view starts with only the basket adapter attached; a stale reference would make
        // updateRecommendedProducts feed an adapter that is not on this RecyclerView.
        recommendedAdapter = null

        binding?.basketRv?.adapter = adapter

        setObservers()

        // The trash icon opens a non-closable confirmation dialog; only its OK button clears the
        // basket through the view model, with an empty completion callback.
        binding?.root.initToolbar(getString(R.string.order_cart), action = {
            DialogBuilder(DialogBuilder.DialogType.SMALL).getDialog()
                .title(getString(R.string.order_clear_cart))
                .onOkBtnText(getString(R.string.delivery_remove))
                .isClosable(false)
                .onOkBtnClickAction { deliveryViewModel.onClearClicked { } }
                .onCloseBtnText(getString(R.string.cancel))
                .build().show(parentFragmentManager, "ClearBasketDialog")
        }, rightIcon = R.drawable.ic_trash_delivery)

        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Later callbacks reach the binding only through ?. so they become no-ops once the view is
        // gone.
        binding = null
    }

    private fun setObservers() {

        deliveryViewModel.basketLoaded.observe(viewLifecycleOwner) {
            adapter?.update(it)
        }

        // Resetting to an empty list before observing makes the first emission remove
        // recommendations left in the shared view model from an earlier visit.
        deliveryViewModel.productsDetails.value = emptyList()
        deliveryViewModel.productsDetails.observe(viewLifecycleOwner) {
            if (it.isNullOrEmpty()) {
                removeRecommendedProducts()
            } else {
                updateRecommendedProducts(it)
            }
        }
        deliveryViewModel.basketChanged()
        deliveryViewModel.basketChanged.observe(viewLifecycleOwner) {
            // Observers are removed before navigating so a second empty value cannot trigger
            // navigateUp again.
            if (it.isEmpty()) {
                deliveryViewModel.basketChanged.removeObservers(viewLifecycleOwner)
                findNavController().navigateUp()
            } else {
                adapter?.update(it)
                deliveryViewModel.updateRecommendedProductsDetails(it)
                binding?.basketDeliveryBlockCost?.text = formatHelper.formatPrice(deliveryViewModel.sum)
            }
            // Runs in both branches so the button reflects basketHasWarning after every change.
            updateCheckoutButton()
        }

        // Each event yields its position once; after the view is recreated an already handled
        // event returns null and is skipped.
        deliveryViewModel.itemUpdated.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                adapter?.notifyItemChanged(it)
            }
        }

        deliveryViewModel.itemDeleted.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                adapter?.notifyItemRemoved(it)
            }
        }

        binding?.basketBtn?.setOnOneClickListener {
            findNavController().navigate(R.id.action_basketFragment_to_checkoutFragment)
        }

        // The first callback is ignored; the other two route to the error handler's server and
        // internal error handling.
        deliveryViewModel.basketItemError.observe(viewLifecycleOwner, {
            //Do nothing
        }, {
            errorHandler.handleAllServerErrors(it)
        }, {
            errorHandler.handleInternalError(it)
        })
    }

    private fun updateCheckoutButton() {
        // A warning disables the button and halves its opacity, e.g. basketHasWarning true gives
        // isEnabled false and alpha 0.5.
        val enabled = !deliveryViewModel.basketHasWarning
        binding?.basketBtn?.isEnabled = enabled
        binding?.basketBtn?.alpha = if (enabled) {
            1f
        } else {
            0.5f
        }

    }

    private fun updateRecommendedProducts(recommendedProducts: List<ProductData>) {
        // The first non-empty list creates the combined adapter; later lists go to the existing
        // one.
        recommendedAdapter?.let {
            it.updateProducts(recommendedProducts)
        } ?: addRecommendedAdapter(recommendedProducts)
    }

    private fun removeRecommendedProducts() {
        // Reattaching the plain adapter drops the ConcatAdapter and with it the recommendation
        // section.
        binding?.basketRv?.adapter = adapter
        recommendedAdapter = null
    }

    private fun addRecommendedAdapter(recommendedProducts: List<ProductData>) {
        val recommendedAdapter = createRecommendedAdapter(recommendedProducts)
        binding?.basketRv?.adapter = createCombineAdapter(recommendedAdapter)
        this.recommendedAdapter = recommendedAdapter
    }

    private fun createCombineAdapter(recommendedAdapter: RecommendedAdapter): ConcatAdapter {
        // adapter!! relies on createBasketAdapter having run in onCreateView before any observer
        // fires; basket rows come first, then the titled recommendation container.
        return ConcatAdapter(
            adapter!!,
            ContainerAdapter(
                recommendedAdapter,
                getString(R.string.confirm_recommended_title)
            )
        )
    }

    private fun createRecommendedAdapter(recommendedProducts: List<ProductData>): RecommendedAdapter {
        // Each recommended item is 70% of the display width, e.g. 756 px on a 1080 px screen.
        val itemWidth = displayWidthPixels(this, 0.7)
        val recommendedItemClickListener = object : RecommendedItemClickListener {
            override fun onItemClicked(position: Int, product: ProductData) {
                // Passes the product with no basket item and true as the last argument, while a
                // basket item click passes the item and false.
                val action = BasketFragmentDirections.actionBasketFragmentToProductBottomDialog(product, null, position, true)
                findNavController().safeNavigate(action)
            }
        }
        return RecommendedAdapter(
                recommendedProducts,
                itemWidth,
                formatHelper,
                recommendedItemClickListener,
                productLabelRepository.productLabelsState,
                {
                // Label loading runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed, not merely its view.
                lifecycleScope.launch {
                    productLabelRepository.getProductLabels()
                }
            }
        )
    }

    private fun createBasketAdapter() {
        adapter = BasketAdapter(
            ArrayList(),
            formatHelper,
            object : BasketItemListener {
                override fun onBasketItemClicked(position: Int, basketItem: BasketItem) {
                    val action = BasketFragmentDirections
                        .actionBasketFragmentToProductBottomDialog(basketItem.product, basketItem, position, false)
                    findNavController().safeNavigate(action)
                }

                override fun onQuantityChanged(quantity: Int, basketItem: BasketItem) {

                    // The item is changed in place before the view model receives it.
                    basketItem.quantity = quantity
                    deliveryViewModel.onUpdateClicked(basketItem)
                }

                override fun onBasketItemDelete(basketItem: BasketItem, incrDecr: IIncrDecrView) {
                    DialogBuilder(DialogBuilder.DialogType.SMALL).getDialog()
                        .title(getString(R.string.order_remove_product))
                        .onOkBtnText(getString(R.string.order_clear_button_title))
                        .isClosable(false)
                        .onOkBtnClickAction {
                            deliveryViewModel.onDeleteClicked(basketItem)
                        }
                        .onCloseBtnText(getString(R.string.cancel))
                        .onCloseBtnClickAction {
                            // Declining the removal sets the counter view back to 1.
                            incrDecr.setCurrentNumber(1)
                        }
                        .build().show(parentFragmentManager, "BasketItemDeleteDialog")
                }
            }
        )
    }
}

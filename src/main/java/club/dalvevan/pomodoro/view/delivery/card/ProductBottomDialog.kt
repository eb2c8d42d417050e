/*
 * Shows one product in a bottom sheet with its image, title, price, description, modification
 * choices and a quantity picker, and lets the user add it to the basket or update it there.
 * onCreate injects dependencies, takes the activity-scoped DeliveryViewModel and passes the
 * navigation arguments to ProductViewModel. onCreateView inflates the layout and wires observers,
 * the click listener and visibility. When ProductViewModel publishes onCreated, the fragment
 * builds a group-choice block and one block per modification category. The category adapters are
 * kept in modificationsAdapters, and their validity enables or disables the action button. Picking
 * another group product rebuilds the category blocks and refills the product info from a copied
 * basket item.
 */
package club.dalvevan.pomodoro.view.delivery.card

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import club.dalvevan.pomodoro.App
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.databinding.BlockModificationsBinding
import club.dalvevan.pomodoro.databinding.DialogBottomCardBinding
import club.dalvevan.pomodoro.model.network.dtos.Description
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.Modification
import club.dalvevan.pomodoro.models.ModificationCategory
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductAllergenRepository
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductLabelRepository
import club.dalvevan.pomodoro.usecases.library.base.usecases.guestDependentFun
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.view.TemplateBeautyDialogHelper
import club.dalvevan.pomodoro.view.activity.MainActivity
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import club.dalvevan.pomodoro.viewmodel.ProductViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import coil.Coil
import coil.request.ImageRequest
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class ProductBottomDialog : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; every access uses safe calls, so calls made before inflation or with a
     * null binding do nothing.
     */
    internal var binding: DialogBottomCardBinding? = null
    internal var deliveryViewModel: DeliveryViewModel? = null

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var generalConfig: GeneralConfig
    @Inject
    lateinit var productAllergenRepository: ProductAllergenRepository
    @Inject
    lateinit var productLabelRepository: ProductLabelRepository
    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private val args: ProductBottomDialogArgs by navArgs()
    /**
     * Fragment-scoped and created lazily through viewModelFactory, which is only usable after the
     * injection in onCreate.
     */
    internal val productViewModel: ProductViewModel by viewModels { viewModelFactory }

    /**
     * Holds the adapters of the current modification categories only; the group adapter from
     * createGroupsView is never added, so the group choice does not affect the button state.
     */
    internal val modificationsAdapters = arrayListOf<ModificationAdapter>()

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        deliveryViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[DeliveryViewModel::class.java]
        // Hands over the navigation arguments and current establishment; the result comes back
        // later through onCreated or onCreateError.
        productViewModel.onCreate(
            args.product,
            args.basketItem,
            args.position,
            args.recommended,
            deliveryViewModel?.currentEstablishment
        )
        // Must run before the dialog is created, so it belongs in onCreate.
        setStyle(STYLE_NORMAL, R.style.ProductBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBottomCardBinding.inflate(layoutInflater, container, false)

        binding?.blockQuantity?.setFocusableInTouchMode(true)
        // isCreate picks the button label: the add text for a new item, the update text for an
        // existing basket item.
        binding?.dialogCardBottomsheetContainerBtnTv?.text = if (productViewModel.isCreate()) {
            context?.getString(R.string.order_add)
        } else {
            context?.getString(R.string.update)
        }

        // Observers are registered here, after the binding exists, so an onCreated delivery can
        // fill the views.
        setObservers()
        setClickListeners()
        setVisibilityViews()

        return binding?.root
    }

    private fun setObservers() {
        // Any creation error closes the dialog by navigating up.
        productViewModel.onCreateError.observe(this, {
            findNavController().navigateUp()
        })

        productViewModel.onCreated.observe(this, {
            it ?: return@observe
            // The group block is added before the category blocks; clearModificationsViews removes
            // every child after index 0, so the layout's first child survives rebuilds.
            createGroupsView(binding?.dialogCardBottomsheetModificationLl, it.product)
            createModificationView(it.product.modifications)

            // clipToOutline is set only on this branch, where the view is also hidden.
            if (!it.product.isShowImage()) {
                binding?.dialogCardBottomsheetIv?.apply {
                    visibility = View.GONE
                    clipToOutline = true
                }
            }

            fillProductInfo(it)

            // The quantity starts at the item's quantity and is limited to the range 1..100.
            binding?.blockQuantity?.apply {
                setCurrentNumber(it.quantity)
                setMinNumber(1)
                setMaxNumber(100)
            }
        })
    }

    private fun createGroupsView(view: ViewGroup?, productData: ProductData) {
        if (view == null) return
        // Only the first group that has products is used; if none has any, no group block is
        // built.
        val group = productData.groups?.find { !it.products.isNullOrEmpty() } ?: return
        val groupProducts = group.products ?: emptyList()
        val description = Description(group.description?.description.orEmpty())
        val productsMod = groupProducts.map {
            // Each group product keeps its own id, so GroupIngredientCheckListener can map a
            // checked row back to the product.
            Modification(it.id, Description(it.description.title), it.price, it.oldPrice, null, null)
        }
        // Group products are shown as a single-choice category
        val modCategory = ModificationCategory(-1, description, productsMod, 1, 1, arrayListOf())
        // The adapter receives GroupIngredientCheckListener, so choosing a row swaps the shown
        // product through changeGroupProduct.
        createModificationBlock(
            view,
            createModificationsAdapter(
                modCategory,
                GroupIngredientCheckListener(groupProducts, this)
            )
        )
    }

    private fun setContentBlockDescription(basketItem: BasketItem) {
        binding?.itemCatalogContentBlockDescription?.setContent {
            DescriptionBlockContent(basketItem, this@ProductBottomDialog)
        }
    }

    /**
     * Shows the current price, followed by the old price struck through and padded 6 dp only when
     * oldPrice is non-null.
     */
    private fun setContentBlockPrice(basketItem: BasketItem) {
        binding?.itemCatalogContentBlockPrice?.setContent {
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
                Text(
                    text = formatHelper.formatPrice(basketItem.product.price),
                    color = colorResource(R.color.text),
                    fontSize = 16.sp,
                    fontStyle = FontStyle.Normal,
                    fontWeight = FontWeight(500)
                )
                basketItem.product.oldPrice?.let { oldPrice ->
                    Text(
                        text = formatHelper.formatPrice(oldPrice),
                        color = colorResource(R.color.disabled),
                        fontSize = 14.sp,
                        fontStyle = FontStyle.Normal,
                        fontWeight = FontWeight(400),
                        textDecoration = TextDecoration.LineThrough,
                        modifier = Modifier.padding(start = 6.dp)
                    )
                }
            }
        }
    }

    private fun setContentBlockTitle(basketItem: BasketItem) {
        binding?.itemCatalogContentBlockTitle?.setContent {
            TitleBlockContent(basketItem, this@ProductBottomDialog)
        }
    }

    private fun setClickListeners() {
        binding?.dialogCardBottomsheetContainerBtnTv?.setOnClickListener {
            // Both actions go to guestDependentFun together with productViewModel.isGuest;
            // GuestClickAction opens the auth dialog and AuthClickAction adds the product.
            guestDependentFun(
                isGuest = productViewModel.isGuest,
                guestFun = GuestClickAction(this),
                authFun = AuthClickAction(this)
            )
        }
    }

    private fun setVisibilityViews() {
        // A missing view model or a null isViewOnly result counts as not view-only; in view-only
        // mode the button container and quantity block are hidden.
        val visibility = deliveryViewModel?.isViewOnly()?.let {
            if (it) View.GONE else View.VISIBLE
        } ?: View.VISIBLE
        binding?.dialogCardBottomsheetContainer?.visibility = visibility
        binding?.blockQuantity?.visibility = visibility
    }

    private fun createModificationView(modificationCategories: List<ModificationCategory>) {
        // Removes the old category blocks and adapters first, so repeated calls from
        // changeGroupProduct replace the blocks instead of stacking them.
        binding?.dialogCardBottomsheetModificationLl?.apply(::clearModificationsViews)
        if (modificationCategories.isNotEmpty()) {
            for (modificationCategory in modificationCategories) {
                val modifications = productViewModel.createModificationList(modificationCategory)
                val containsSingleMod =
                    modifications.any { it is ModificationListType.Single }
                // No check listener here; every change only re-evaluates the button state.
                val modAdapter = ModificationAdapter(modifications, formatHelper, null) {
                    setStateAddProductBtn()
                }
                modificationsAdapters.add(modAdapter)
                // Computed once the adapter is tracked, so this category counts too.
                if (containsSingleMod) {
                    setStateAddProductBtn()
                }
                val ll = binding?.dialogCardBottomsheetModificationLl as ViewGroup
                createModificationBlock(ll, modAdapter)
            }
        }
    }

    internal fun showAuthDialog(templateBeautyDialogHelper: TemplateBeautyDialogHelper) {
        // Requires the host context to be MainActivity; any other context makes the cast throw
        // ClassCastException.
        templateBeautyDialogHelper
            .getAuthDialog(context as MainActivity)
            .show((context as MainActivity).supportFragmentManager, Constants.AUTH_DIALOG_TAG)
    }

    internal fun changeGroupProduct(product: ProductData) {
        // The views are rebuilt first, and that rebuild clears the adapters. The basket item is
        // then copied with the new product, and the copy refills the title, price, description and
        // image.
        createModificationView(product.modifications)
        productViewModel.basketItem = productViewModel.basketItem?.copy(productServer = product)
        fillProductInfo(productViewModel.basketItem)
    }

    private fun createModificationsAdapter(
        modificationCategory: ModificationCategory,
        listener: OnIngredientCheckListener? = null
    ): ModificationAdapter {
        val modifications = productViewModel.createModificationList(modificationCategory)
        val adapter = ModificationAdapter(
            modifications,
            formatHelper,
            listener
        ) {
            setStateAddProductBtn()
        }
        // Stable ids let the RecyclerView keep row identity when the data is refreshed.
        adapter.setHasStableIds(true)
        return adapter
    }

    private fun createModificationBlock(view: ViewGroup, modAdapter: ModificationAdapter) {
        // Inflated without attaching, then added explicitly below, so each call appends one block.
        val bindingModification =
            BlockModificationsBinding.inflate(LayoutInflater.from(context), view, false)

        bindingModification.blockModificationsList.adapter = modAdapter
        view.addView(bindingModification.root)
    }

    private fun fillProductInfo(basketItem: BasketItem?) {
        binding?.apply {
            // When getImageUrl returns null, the let yields null and the container gets the
            // primary colour instead. With a URL, Coil's enqueue returns a non-null Disposable and
            // the background is left unchanged.
            dialogCardBottomsheetIv?.let { imageView ->
                if (basketItem?.product?.getImageUrl()?.let { path ->
                        Coil.imageLoader(imageView.context).enqueue(
                            ImageRequest.Builder(imageView.context)
                                .data(path)
                                .target(imageView)
                                .placeholder(App.generalIcons.placeholderId)
                                .build()
                        )
                    } == null) {
                    context?.let {
                        productMainContainer?.setBackgroundColor(
                            ContextCompat.getColor(
                                it,
                                R.color.primary
                            )
                        )
                    }
                }
            }
        }
        // The title, price and description Compose blocks are set only when a basket item is
        // present.
        basketItem?.let {
            setContentBlockTitle(it)
            setContentBlockPrice(it)
            setContentBlockDescription(it)
        }
    }

    private fun clearModificationsViews(ll: ViewGroup) {
        // Keeps the child at index 0 and removes the rest; for example, 4 children become 1.
        if (ll.childCount > 1) {
            ll.removeViews(1, ll.childCount - 1)
        }

        // Emptying the list here keeps the button check limited to adapters built after this
        // point.
        modificationsAdapters.clear()
    }

    internal fun setStateAddProductBtn() {
        // all returns true on an empty list, so a product with no modification categories leaves
        // the button enabled.
        binding?.dialogCardBottomsheetContainerBtnTv?.isEnabled =
            modificationsAdapters.all { it.isValidCountMods }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment builds a BottomSheetDialog, which is what makes this cast
        // hold.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // On show, the sheet container is looked up, fully expanded and given the hide-to-dismiss
        // callback.
        dialog.setOnShowListener { d ->
            val bottomSheet =
                (d as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Assumes the dialog contains the design_bottom_sheet view; otherwise !! throws.
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.setBottomSheetCallback(ProductBottomSheetCallback(this))
        }
        return dialog
    }

    class GroupIngredientCheckListener(
        private val groupProducts: List<ProductData>,
        private val fragment: ProductBottomDialog
    ) : OnIngredientCheckListener {
        override fun onCheckChanged(modification: Modification) = invoke(modification.id, modification.isSelected)

        fun invoke(modificationId: Int, check: Boolean) {
            // Looks up the group product whose id matches the selected row; ids that match no
            // group product are ignored.
            groupProducts.find { it.id == modificationId }
                ?.let {
                    fragment.changeGroupProduct(it)
                }
        }
    }

    class AuthClickAction(private val fragment: ProductBottomDialog) : (() -> Unit) {
        override fun invoke() {
            val currentTime = System.currentTimeMillis()
            // clickLiveData holds a flag and a timestamp; a missing value counts as a first click.
            val isFirstClickAuth = fragment.deliveryViewModel?.clickLiveData?.value?.first ?: true
            // The add passes when the flag is true, or when at least 3000 ms have passed since the
            // stored time. Example: stored 10_000, click at 12_500 gives 2_500 and is ignored,
            // while a click at 13_000 passes. This path stores true, so the time check matters
            // only while the stored flag is false.
            if (isFirstClickAuth or (!isFirstClickAuth && ((currentTime - (fragment.deliveryViewModel?.clickLiveData?.value?.second
                    ?: currentTime)) >= 3_000))
            ) {
                // Stores the flag and the click time before adding, so the next click is measured
                // from this one.
                fragment.deliveryViewModel?.setClickLiveData(true, currentTime)
                AddProductAction(fragment).invoke()
            }
        }
    }

    class GuestClickAction(private val fragment: ProductBottomDialog) : (() -> Unit) {
        override fun invoke() {
            // Passes its own helper instance, because showAuthDialog takes the helper as a
            // parameter.
            fragment.showAuthDialog(fragment.templateBeautyDialogHelper)
        }
    }

    class ProductBottomSheetCallback(private val fragment: ProductBottomDialog) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // Swiping the sheet fully down dismisses the fragment, so it does not stay attached
            // with its sheet hidden.
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                fragment.dismiss()
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // not use
        }

    }
}

/*
 * Shows one establishment's catalog in a RecyclerView with sticky category headers. A
 * CatalogViewModel drives it, together with a toolbar search field, a city selector, a
 * delivery-rules dialog and a basket bar. onCreate creates both view models and starts the label
 * and establishment loads, and onCreateView builds the views and listeners. onViewCreated starts
 * the observers, whose events drive the rest of the flow. The establishment event refreshes the
 * toolbar, the basket bar and the location check. The catalog event builds a new CatalogAdapter,
 * and filter events swap its items while search is open. The binding and the adapter exist only
 * between onCreateView and onDestroyView, so they are read through null checks, and subclasses
 * change the flow through the open hooks.
 */
package club.dalvevan.pomodoro.view.delivery.catalog

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.compose.runtime.derivedStateOf
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.MainNavigationDirections
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.databinding.FragmentCatalogBinding
import club.dalvevan.pomodoro.delivery.view.catalog.CatalogAdapter
import club.dalvevan.pomodoro.delivery.view.catalog.CatalogItemClickListener
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.RuleObject
import club.dalvevan.pomodoro.usecases.library.base.util.safeNavigate
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.view.city.CityBottomSheetFragment
import club.dalvevan.pomodoro.view.delivery.managers.BasketManager
import club.dalvevan.pomodoro.view.delivery.managers.CategoryManager
import club.dalvevan.pomodoro.view.dialog.DialogBuilder
import club.dalvevan.pomodoro.view.fragments.Toolbar
import club.dalvevan.pomodoro.viewmodel.CatalogViewModel
import club.dalvevan.pomodoro.viewmodel.DataItem
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import com.google.android.gms.location.LocationServices
import com.jay.widget.StickyHeadersLinearLayoutManager
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Scrolls smoothly until the item at position lines up according to snapMode, which is the start
 * edge by default, on both axes. It uses a one-off LinearSmoothScroller. Without a layout manager
 * nothing happens.
 */
fun RecyclerView.smoothSnapToPosition(position: Int, snapMode: Int = LinearSmoothScroller.SNAP_TO_START) {

    val smoothScroller = object : LinearSmoothScroller(this.context) {
        override fun getVerticalSnapPreference(): Int = snapMode
        override fun getHorizontalSnapPreference(): Int = snapMode
    }
    smoothScroller.targetPosition = position
    this.layoutManager?.startSmoothScroll(smoothScroller)
}

fun RecyclerView.update() {
    smoothScrollBy(1, 1)
    smoothScrollBy(-1, -1)
}

/**
 * The catalog of one establishment: category strip, headers, product cards, search, delivery rules,
 * basket bar. Opened with establishmentDeliveryObject / checkUserLocation / categoryId it loads
 * that establishment; subclasses pick it in loadEstablishment.
 */
open class CatalogFragment : DaggerFragment(), Toolbar {

    /**
     * Dagger fills these in through DaggerFragment's onAttach. They are ready before onCreate,
     * where both view models are created through viewModelFactory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var categoryManager: CategoryManager

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    /**
     * Scoped to this fragment and created on first access with the injected factory. Subclasses
     * read it directly.
     */
    protected val catalogViewModel: CatalogViewModel by viewModels { viewModelFactory }

    /**
     * Read from the view model on each access rather than cached, so it always follows the view
     * model's manager.
     */
    protected val basketManager: BasketManager
        get() = catalogViewModel.basketManager

    /**
     * Set in onCreateView and cleared in onDestroyView. It is null whenever the fragment has no
     * view, for example while it sits on the back stack.
     */
    protected var binding: FragmentCatalogBinding? = null

    private var deliveryViewModel: DeliveryViewModel? = null
    private var catalogAdapter: CatalogAdapter? = null
    private var deliveryRules: List<RuleObject> = emptyList()
    /**
     * Makes sure product labels are requested again at most once per view when the adapter reports
     * a missing label. It is reset in onCreateView.
     */
    private var isLabelsRequested = false
    /**
     * Never reset, so the jump to the categoryId argument happens once per fragment instance, not
     * on each reload or recreated view.
     */
    private var isCategoryScrollDone = false
    /**
     * Records whether the city selector was visible when search opened, so that closing search
     * brings it back only in that case.
     */
    private var isGeoSelectorShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Activity-scoped: the product dialog adds to the basket of the establishment set here.
        deliveryViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[DeliveryViewModel::class.java]
        catalogViewModel.setFavoriteProductsButtonTitle(getString(R.string.catalog_favorites_category))
        catalogViewModel.onCreate()
        // Labels are requested here once. The adapter's onProductLabelMissing callback can request
        // them once more.
        catalogViewModel.getProductLabels()
        // Open hook. The base version loads from the arguments, while a subclass may pick the
        // establishment another way.
        loadEstablishment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A local val avoids null checks in this method, and the field keeps the binding for later
        // callbacks.
        val binding = FragmentCatalogBinding.inflate(inflater, container, false)
        this.binding = binding
        // Reset per view, so each new view may request missing labels again.
        isLabelsRequested = false
        // Typed to CatalogAdapter so that category headers stay pinned while their section
        // scrolls.
        binding.fragmentCatalogRv.layoutManager =
            StickyHeadersLinearLayoutManager<CatalogAdapter>(requireContext())
        // Must run before searchField() and geoSelector() below, because both look up views inside
        // the toolbar by id.
        setupToolbar(binding.root)
        // isSearch starts from the search field's visibility in the toolbar. A hidden or missing
        // field means not searching.
        catalogViewModel.isSearch = searchField()?.visibility == View.VISIBLE
        geoSelector()?.setOnClickListener {
            CityBottomSheetFragment().show(childFragmentManager, CityBottomSheetFragment.TAG)
        }
        searchField()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Typing filters only while search is open, and the text is never null by the time
                // it reaches the view model.
                if (catalogViewModel.isSearch) catalogViewModel.onTextChanged(s?.toString().orEmpty())
            }
        })
        // getBasketView is null in the base class, so only a subclass that supplies a view gets
        // this click.
        getBasketView()?.setOnClickListener {
            findNavController().safeNavigate(MainNavigationDirections.toBasketFragment())
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeCatalog()
        // The city sheet is shown with childFragmentManager, so its result arrives here. The
        // listener is tied to the view lifecycle, and only a set city-changed flag triggers a
        // reload.
        childFragmentManager.setFragmentResultListener(CityBottomSheetFragment.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            if (result.getBoolean(CityBottomSheetFragment.KEY_CITY_CHANGED)) onCityChanged()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the old adapter and views are not held after the view is gone, while the
        // fragment itself may live on.
        catalogAdapter = null
        binding = null
    }

    open fun loadEstablishment() {
        // Without the establishmentDeliveryObject argument, nothing is loaded.
        argumentEstablishment()?.let { catalogViewModel.loadEstablishment(it.id) }
    }

    open fun setupToolbar(viewRoot: View) {
        initToolbar(
            viewRoot,
            title = argumentEstablishment()?.description?.title.orEmpty(),
            isWithBackBtn = true,
            onRightBtnClick = { onToolbarRightBtnClick() },
            rightDrawableId = R.drawable.ic_catalog_search_active
        )
    }

    /**
     * Opens the search field, or closes it and shows the whole catalog again.
     */
    open fun onToolbarRightBtnClick() {
        showSearch(!catalogViewModel.isSearch)
    }

    /**
     * Called from setProgress on every progress change. It does nothing here.
     */
    open fun onCatalogProgressChanged(showProgress: Boolean) = Unit

    /**
     * When null, updateBasketView returns early and no basket click listener is set.
     */
    open fun getBasketView(): View? = null

    /**
     * Reads the checkUserLocation argument. It is false when the argument is absent or there are
     * no arguments.
     */
    open fun isLocationCheckNeed(): Boolean = arguments?.getBoolean("checkUserLocation") ?: false

    /**
     * With a location permission (and the location needed) the last known location goes to the
     * view model, which tells whether the establishment delivers there.
     */
    @SuppressLint("MissingPermission")
    fun checkPermission() {
        // Without a context the fragment is detached, so there is nothing to check.
        val context = context ?: return
        if (!isLocationCheckNeed()) return
        // Either the fine or the coarse permission is enough. Without both it returns silently and
        // never asks for permission.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) return
        // lastLocation can deliver null when no fix is known, and that value goes to
        // setCurrentLocation unchanged.
        LocationServices.getFusedLocationProviderClient(context).lastLocation
            .addOnSuccessListener { catalogViewModel.setCurrentLocation(it) }
    }

    fun showEmpty() {
        binding?.catalogEmptyBlockLayout?.apply {
            // The text depends on isSearch: an empty filter result and an empty catalog show
            // different messages.
            localErrorTitle.text = getString(
                if (catalogViewModel.isSearch) R.string.catalog_search_empty else R.string.catalog_empty
            )
            root.visibility = View.VISIBLE
        }
    }

    private fun hideEmpty() {
        binding?.catalogEmptyBlockLayout?.root?.visibility = View.GONE
    }

    private fun setProgress(showProgress: Boolean) {
        binding?.fragmentCatalogProgress?.progressBar?.visibility =
            if (showProgress) View.VISIBLE else View.GONE
        // Subclasses learn of every progress change through this hook, including the one from
        // onCityChanged.
        onCatalogProgressChanged(showProgress)
    }

    private fun observeCatalog() {
        // LiveData hands its last value to each new observer. A recreated view therefore applies
        // the establishment again, and peekContent reads it every time.
        catalogViewModel.establishmentDeliveryLoadedEvent.observe(viewLifecycleOwner) { event ->
            val establishment = event.peekContent()
            // The activity-scoped view model gets the establishment first. The toolbar title,
            // basket bar and location check are then refreshed in that order.
            deliveryViewModel?.setCurrentEstablishment(establishment)
            geoSelector()?.text = establishment.description.title
            updateBasketView()
            checkPermission()
        }
        // Progress ends on every catalog event. The delivery-not-available notice follows only a
        // non-empty catalog.
        catalogViewModel.catalogLoadedEvent.observe(viewLifecycleOwner) { event ->
            setProgress(false)
            val items = event.peekContent()
            binding?.fragmentCatalogRv?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
            if (items.isEmpty()) {
                showEmpty()
                return@observe
            }
            hideEmpty()
            showCatalog(items)
            notifyIfDeliveryNotAvailable()
        }
        // Filter results are dropped while search is closed or before an adapter exists, so a late
        // filter cannot replace the full catalog.
        catalogViewModel.catalogFilteredEvent.observe(viewLifecycleOwner) { event ->
            val adapter = catalogAdapter
            if (!catalogViewModel.isSearch || adapter == null) return@observe
            val items = event.peekContent()
            // The flag tells showSearch(false) that the full list must be restored.
            adapter.isSearchMode = true
            adapter.update(items)
            if (items.isEmpty()) showEmpty() else hideEmpty()
        }
        // Rules are stored so that a later showCatalog can attach the header listener. Calling
        // setDeliveryRulesHeader here covers rules that arrive after the adapter.
        catalogViewModel.deliveryRulesEvent.observe(viewLifecycleOwner) { rules ->
            deliveryRules = rules
            setDeliveryRulesHeader()
        }
        catalogViewModel.changeLocationEvent.observe(viewLifecycleOwner) {
            notifyIfDeliveryNotAvailable()
        }
        // The basket is collected only while the view is at least STARTED. Collection stops below
        // that state and starts again when the view returns to it.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                basketManager.basket.currentBasketList.collect {
                    updateBasketView()
                    // The whole list is redrawn on each basket emission. No per-item change is
                    // computed.
                    catalogAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * A new adapter for each loaded catalog: categories and menu mode come with the establishment.
     */
    private fun showCatalog(items: ArrayList<DataItem>) {
        // With no view the items are not shown, and the category scroll flag stays unset.
        val recyclerView = binding?.fragmentCatalogRv ?: return
        val adapter = CatalogAdapter(
            basketManager,
            catalogItemClickListener,
            items,
            derivedStateOf { catalogViewModel.favoriteProducts.value.toMutableList() },
            derivedStateOf { catalogViewModel.productLabelsState.value.toMutableList() },
            categoryManager,
            formatHelper,
            isMenuView(),
            onProductLabelMissing = {
                if (!isLabelsRequested) {
                    isLabelsRequested = true
                    catalogViewModel.getProductLabels()
                }
            },
            onFavoriteClick = { product, currentFavoriteState ->
                catalogViewModel.updateFavoriteProducts(product, !currentFavoriteState)
            }
        )
        catalogAdapter = adapter
        recyclerView.adapter = adapter
        // If search was open when a reload arrives, it is closed, which also clears the field.
        if (catalogViewModel.isSearch) showSearch(false)
        setDeliveryRulesHeader()
        // Example: categoryId 7 whose header sits at index 12 calls onCategoryItemClicked(12).
        // That snaps to 12 plus adapter.additionalItems. No match gives -1, and no scroll happens.
        if (!isCategoryScrollDone) {
            isCategoryScrollDone = true
            val categoryId = arguments?.getInt("categoryId", -1) ?: -1
            val index = items.indexOfFirst { it is DataItem.Header && it.productsCategory.id == categoryId }
            if (index >= 0) catalogItemClickListener.onCategoryItemClicked(index)
        }
    }

    private fun setDeliveryRulesHeader() {
        // The header click listener is set only when there are rules.
        if (deliveryRules.isNotEmpty()) catalogAdapter?.setHeaderInfoListener { showDeliveryRules() }
    }

    private fun showDeliveryRules() {
        DialogBuilder(DialogBuilder.DialogType.SMALL).getDialog()
            .title(getString(R.string.catalog_delivery_info))
            .description(deliveryRules.joinToString("\n\n") {
                // Each rule becomes its title and its description on separate lines, with blank
                // parts left out, and rules are separated by a blank line. Example: rules (A, a)
                // and (B, blank) give "A\na\n\nB".
                listOf(it.description.title, it.description.description.orEmpty()).filter(String::isNotBlank).joinToString("\n")
            })
            .onOkBtnText(getString(R.string.ok))
            .build()
            .show(childFragmentManager, "DeliveryRulesDialog")
    }

    /**
     * Once (kept in the preferences) when the establishment does not deliver to the location.
     */
    private fun notifyIfDeliveryNotAvailable() {
        // Null, meaning unknown, and true both return. Only a known false goes on.
        if (catalogViewModel.isDeliveryAvailableByLocation != false) return
        if (!catalogViewModel.notifyDeliveryNotAvailable()) return
        // The flag is written before the dialog is shown, so a second event cannot show it twice.
        catalogViewModel.notifiedDeliveryNotAvailable(true)
        DialogBuilder(DialogBuilder.DialogType.SMALL).getDialog()
            .title(getString(R.string.catalog_delivery_not_available))
            .onOkBtnText(getString(R.string.ok))
            .build()
            .show(childFragmentManager, "DeliveryNotAvailableDialog")
    }

    /**
     * Reads the last establishment event, which is false until an establishment is loaded.
     */
    private fun isMenuView(): Boolean =
        catalogViewModel.establishmentDeliveryLoadedEvent.value?.peekContent()?.isMenuViewOnly ?: false

    private fun updateBasketView() {
        val basketView = getBasketView() ?: return
        // Hidden in menu-only mode or when the basket is empty. The sum text is updated either
        // way.
        basketView.visibility = if (isMenuView() || basketManager.basket.isEmpty()) View.GONE else View.VISIBLE
        binding?.fragmentCatalogBasketSumTv?.text = formatHelper.formatPrice(basketManager.basket.sum)
    }

    /**
     * Example: opening with the selector visible stores true, hides the title and the selector,
     * focuses the field and filters with its text. Closing hides the keyboard, clears the field,
     * shows the title and brings the selector back.
     */
    private fun showSearch(show: Boolean) {
        val toolbar = binding?.catalogToolbar ?: return
        val searchField = searchField() ?: return
        // Set first because the text watcher checks it, so clearing the field below does not start
        // a filter.
        catalogViewModel.isSearch = show
        if (show) isGeoSelectorShown = geoSelector()?.visibility == View.VISIBLE
        searchField.visibility = if (show) View.VISIBLE else View.GONE
        toolbar.findViewById<TextView>(R.id.toolbar_title)?.visibility = if (show) View.GONE else View.VISIBLE
        geoSelector()?.visibility = if (!show && isGeoSelectorShown) View.VISIBLE else View.GONE
        val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (show) {
            searchField.requestFocus()
            inputManager?.showSoftInput(searchField, InputMethodManager.SHOW_IMPLICIT)
            // Filters at once with any text left in the field, which is usually empty because
            // closing clears it.
            catalogViewModel.onTextChanged(searchField.text?.toString().orEmpty())
            return
        }
        inputManager?.hideSoftInputFromWindow(searchField.windowToken, 0)
        searchField.setText("")
        val adapter = catalogAdapter ?: return
        // Only a list that shows filter results is swapped back to the full catalogList.
        if (adapter.isSearchMode) {
            adapter.isSearchMode = false
            adapter.update(catalogViewModel.catalogList)
            hideEmpty()
        }
    }

    /**
     * Null when there is no view or the toolbar has no such view.
     */
    private fun searchField(): EditText? = binding?.catalogToolbar?.findViewById(R.id.toolbar_search_et)

    private fun geoSelector(): TextView? = binding?.catalogToolbar?.findViewById(R.id.toolbar_geo_selector)

    /**
     * A new city: its establishments are loaded. Both values are cleared while nobody listens, so no
     * establishment of the old city is picked; onCatalogProgressChanged lets a subclass listen again.
     */
    private fun onCityChanged() {
        catalogViewModel.restaurantsWithSelectedLD.removeObservers(viewLifecycleOwner)
        catalogViewModel.getRestaurantsLoadedEvent().value = null
        catalogViewModel.getEstablishmentChangedEvent().value = null
        // Progress stays visible until the next catalog event hides it.
        setProgress(true)
        catalogViewModel.loadEstablishmentByCity()
    }

    /**
     * Null when the fragment was opened without this argument.
     */
    private fun argumentEstablishment(): EstablishmentDeliveryObject? =
        arguments?.getParcelable("establishmentDeliveryObject")

    /**
     * A property initializer, so it exists from construction on, before showCatalog passes it to
     * the adapter.
     */
    private val catalogItemClickListener = object : CatalogItemClickListener {
        override fun onCatalogItemClicked(position: Int, product: ProductData) {
            // Opens the product dialog with the product and its list position. The other two
            // arguments are null and false.
            findNavController().safeNavigate(
                MainNavigationDirections.toProductBottomDialog(product, null, position, false)
            )
        }

        override fun onCategoryItemClicked(position: Int) {
            val adapter = catalogAdapter ?: return
            // Category indices are item indices, and the adapter's additionalItems is added to
            // reach the adapter position. For example, index 12 with 1 extra item snaps to 13.
            binding?.fragmentCatalogRv?.smoothSnapToPosition(position + adapter.additionalItems)
        }
    }
}

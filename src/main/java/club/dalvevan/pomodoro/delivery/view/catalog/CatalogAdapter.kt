/*
 * Drives a catalog RecyclerView that puts a block of leading rows before the rows built from
 * items: an info header and a horizontal category strip, or just the strip in menu view. After
 * them come category title rows and product cards drawn with Compose. getItemViewType,
 * onBindViewHolder and getItemCount shift positions past the leading rows, except in search mode,
 * where positions map straight onto items. Each category strip built here is appended to rvList,
 * with its scroll listener at the same index in scrollListeners. Those listeners mirror horizontal
 * scrolling between strips, and category clicks or changes refresh and scroll every recorded
 * strip.
 */
package club.dalvevan.pomodoro.delivery.view.catalog

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.FavoriteProduct
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.ProductLabelObject
import club.dalvevan.pomodoro.models.ProductsCategory
import club.dalvevan.pomodoro.ui.screens.ProductCardView
import club.dalvevan.pomodoro.ui.theme.EateryTheme
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.view.delivery.catalog.update
import club.dalvevan.pomodoro.view.delivery.managers.BasketManager
import club.dalvevan.pomodoro.view.delivery.managers.CategoryManager
import club.dalvevan.pomodoro.viewmodel.DataItem

import com.jay.widget.StickyHeaders

import timber.log.Timber

/**
 * items holds only the data rows; the leading rows are added on top of it by position arithmetic.
 * The favorite and label states are read while each card composes, not copied at bind time.
 */
class CatalogAdapter(
    val basketManager: BasketManager,
    val listener: CatalogItemClickListener,
    var items: ArrayList<DataItem>,
    val favoriteProductsState: State<MutableList<FavoriteProduct>>,
    val productLabelsState: State<MutableList<ProductLabelObject>>,
    val categoryManager: CategoryManager,
    val formatHelper: ViewFormatHelper,
    val isMenuView: Boolean,
    val onProductLabelMissing: () -> Unit,
    val onFavoriteClick: (productData: ProductData, currentFavoriteState: Boolean) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), StickyHeaders {

    /**
     * Stays null until setHeaderInfoListener runs; while it is null, non-menu row 0 is an empty
     * placeholder.
     */
    private var headerInfoListener: (() -> Unit)? = null
    private val showHeaderInfo: Boolean
        get() = headerInfoListener != null
    /**
     * notifyDataSetChanged makes row 0 report INFO_HEADER instead of EMPTY_INFO_HEADER, so the
     * inflated header replaces the placeholder.
     */
    fun setHeaderInfoListener(listener: (() -> Unit)) {
        headerInfoListener = listener
        notifyDataSetChanged()
    }

    /**
     * ITEM and any other type not listed here fall to the else branch and get a ComposeView
     * product card.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder : RecyclerView.ViewHolder? = null
        when(viewType) {
            INFO_HEADER, EMPTY_INFO_HEADER -> {
                // With no info listener, an empty View takes the row so item offsets do not shift.
                // setHeaderInfoListener changes the row's view type, so the real header is created.
                holder = if(viewType == EMPTY_INFO_HEADER) {
                    val view = View(parent.context)
                    InfoHeaderAdapterVH(view)
                } else {
                    val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.header_catalog_delivery_info, parent, false)
                    val tintColor =
                        ContextCompat.getColor(parent.context, R.color.accent)
                    view.findViewById<AppCompatImageView>(R.id.catalog_header_delivery_iv).imageTintList =
                        ColorStateList.valueOf(tintColor)
                    InfoHeaderAdapterVH(view)
                }
            }
            // initCategoryHeader returns a bare View when there are fewer than two categories, so
            // EMPTY_CATEGORY_LIST_HEADER gets a placeholder by the same path.
            CATEGORY_LIST_HEADER, EMPTY_CATEGORY_LIST_HEADER -> {
                val view = initCategoryHeader(parent)
                holder = CategoryListAdapterVH(view)
            }
            HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_header_catalog, parent, false)
                holder = CategoryHeader(view)
            }
            else -> {
                val view = ComposeView(parent.context)
                holder = CatalogAdapterVH(
                    view,
                    formatHelper,
                    productLabelsState,
                    favoriteProductsState,
                    isMenuView,
                    onProductLabelMissing,
                    onFavoriteClick
                )
            }
        }
        // Every branch of the when assigns holder, so it is non-null here.
        return holder!!
    }

    /**
     * When true there are no leading rows and no sticky row. Changing it does not notify the list
     * by itself.
     */
    var isSearchMode = false

    /**
     * Count of leading rows: 1 in menu view (the strip), 2 otherwise (info header and strip).
     */
    val additionalItems: Int
        get() = if (isMenuView) 1 else 2

    override fun getItemViewType(position: Int): Int {
        if (isSearchMode) return dataItemViewType(position)
        // Outside search, the rows before items are info header then category strip (non-menu) or
        // just the strip (menu). For example, non-menu position 5 maps to items[3].
        // The placeholder rows have view types of their own, so a bare View is never reused once
        // the real row is due.
        if (!isMenuView && position == 0) {
            return if (showHeaderInfo) INFO_HEADER else EMPTY_INFO_HEADER
        }
        if (!isMenuView && position == 1) {
            return if (hasCategories) CATEGORY_LIST_HEADER else EMPTY_CATEGORY_LIST_HEADER
        }
        if (isMenuView && position == 0) {
            return if (hasCategories) CATEGORY_LIST_HEADER else EMPTY_CATEGORY_LIST_HEADER
        }
        return dataItemViewType(position - additionalItems)
    }

    /**
     * Takes an index that is already an index into items. The when has no else, so ProductItem and
     * Header must be the only DataItem cases.
     */
    private fun dataItemViewType(position: Int): Int {
        return when(items[position]) {
            is DataItem.ProductItem -> ITEM
            is DataItem.Header -> HEADER
        }
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter until the
     * next update.
     */
    fun update(items: ArrayList<DataItem>) {
        this.items = ArrayList(items)
        notifyDataSetChanged()
    }

    /**
     * The strip row is the only sticky row: position 0 in menu view, position 1 otherwise, and
     * none in search mode or with fewer than two categories.
     */
    override fun isStickyHeader(position: Int): Boolean {
        if (isSearchMode) {
            return false
        }
        return if(hasCategories && isMenuView) {
            position == 0
        } else {
            if (hasCategories) {
                position == 1
            } else {
                false
            }
        }
    }

    /**
     * rvList and scrollListeners are parallel: the listener at index i belongs to the strip at
     * index i. This class only ever appends to them.
     */
    val rvList = ArrayList<RecyclerView>()
    val scrollListeners = ArrayList<RecyclerView.OnScrollListener>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Example: in non-menu mode position 2 maps to items[0]. Leading rows get a negative
        // value, which they never use to index items.
        val adjustedPosition = if (isSearchMode) position else position - additionalItems
        Timber.i("bind catalog item $adjustedPosition")

        if (holder is CatalogAdapterVH) {
            val product = (items[adjustedPosition] as DataItem.ProductItem).product
            // Quantity is read from basketManager at bind time. The click reports the raw adapter
            // position, not adjustedPosition.
            holder.bindViewHolder(product, basketManager.getQuantityForProduct(product)) {
                listener.onCatalogItemClicked(
                    position,
                    product
                )
            }
        } else if (holder is CategoryHeader) {
            val productsCategory = (items[adjustedPosition] as DataItem.Header).productsCategory
            holder.titleTV.text = productsCategory.description.title
            Timber.i("bind catalog header $adjustedPosition : ${productsCategory.description.title}")
        } else if(holder is InfoHeaderAdapterVH) {
            // headerInfoListener is read at click time, so a later replacement takes effect
            // without rebinding.
            holder.itemView.setOnClickListener {
                headerInfoListener?.invoke()
            }
        }
    }

    /**
     * For each recorded strip, this refreshes the strip and asks categoryManager to set the
     * category. The callback's index is the strip position to scroll to.
     */
    fun categoryChanged(productsCategory: ProductsCategory) {
        var i = 0;
        rvList.forEach { rv ->
            rv.adapter?.notifyDataSetChanged()
            // The strip's sync listener is detached while the category scroll runs, so that
            // programmatic scroll is not mirrored to the other strips; it comes back when the
            // scroll stops.
            val scrollListener = scrollListeners[i]
            categoryManager.setCurrentCategory(productsCategory,
                { index, position ->
                    val smoothScroller: LinearSmoothScroller =
                        object : LinearSmoothScroller(rv.context) {
                            override fun getVerticalSnapPreference(): Int {
                                return SNAP_TO_START
                            }

                            // If the target is not laid out yet, the scroller jumps straight to
                            // index instead of scrolling toward it in steps.
                            override fun updateActionForInterimTarget(action: Action) {
                                action.jumpTo(index)
                            }

                            // Removing before adding keeps the listener from being registered
                            // twice on the strip.
                            override fun onStop() {
                                super.onStop()
                                rv.removeOnScrollListener(scrollListener)
                                rv.addOnScrollListener(scrollListener)
                            }
                        }
                    smoothScroller.targetPosition = index
                    rv.layoutManager?.startSmoothScroll(smoothScroller)
                    // Detached after the start, which stops an earlier scroll that re-attaches it.
                    rv.removeOnScrollListener(scrollListener)
                }
            )
            // Keeps i equal to the index of rv in rvList, so scrollListeners[i] is this strip's
            // listener.
            i++;
        }
    }

    /**
     * Example: 10 items in non-menu mode give 12 rows; in search mode they give 10.
     */
    override fun getItemCount(): Int {
        return if (isSearchMode) items.size else items.size + additionalItems
    }

    /**
     * Builds one horizontal strip and records it. The bare View returned when there are no
     * categories is not recorded, so it takes no part in syncing.
     */
    private fun initCategoryHeader(parent: ViewGroup): View {
        if (!hasCategories) return View(parent.context)
        val rv = LayoutInflater.from(parent.context)
            .inflate(R.layout.header_category, parent, false) as RecyclerView
        rv.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
        rv.itemAnimator = null;
        // On a click, every strip is refreshed and scrolled to the clicked position. Then the
        // matching Header's index in items, without the leading rows, goes to the listener.
        // Example: for items [Header A, P, P, Header B], clicking B sends 3. If no header matches,
        // the listener is not called.
        rv.adapter = CategoryAdapter(
            parent.context,
            categoryManager,
            object : OnCategoryClickListener {
                override fun onClicked(
                    position: Int,
                    prevPosition: Int,
                    category: ProductsCategory,
                ) {
                    rvList.forEach { rv ->
                        rv.adapter?.notifyDataSetChanged()
                        rv.update()
                        rv.smoothScrollToPosition(position)
                    }
                    var i = 0
                    for (item in items) {
                        if (item is DataItem.Header) {
                            if (item.productsCategory.id == category.id) {
                                listener.onCategoryItemClicked(i)
                                break
                            }
                        }
                        i++
                    }
                }
            }
        )

        rv.clearOnScrollListeners()
        // Keeps every category strip scrolled to the same horizontal offset
        val scrollListener = object : RecyclerView.OnScrollListener() {
            // The strip that scrolled already has its own offset, so it is skipped. Every other
            // strip has all its listeners cleared before scrollBy, so its move does not mirror
            // back. Its own listener is then restored from scrollListeners[i]. Any other listener
            // that had been added to it stays removed.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                var i = 0;
                rvList.forEach { otherRV ->
                    if (otherRV.computeHorizontalScrollOffset() != recyclerView.computeHorizontalScrollOffset()) {
                        otherRV.clearOnScrollListeners()
                        otherRV.scrollBy(dx, dy);
                        otherRV.addOnScrollListener(scrollListeners[i])
                    }
                    ++i;
                }
            }
        }
        rv.addOnScrollListener(scrollListener)
        scrollListeners.add(scrollListener)
        rvList.add(rv)
        return rv
    }

    /**
     * With exactly one category there is no strip, no sticky row, and initCategoryHeader returns a
     * placeholder.
     */
    private val hasCategories: Boolean
        get() = categoryManager.categoryList.size > 1

    class CategoryHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleTV: TextView = itemView.findViewById<AppCompatTextView>(R.id.item_header_catalog_tv)
    }

    /**
     * Hosts one product card in a ComposeView. Each bind replaces the view's whole composition.
     */
    internal class CatalogAdapterVH(
        private val composeView: ComposeView,
        private val formatHelper: ViewFormatHelper,
        private val productLabelsState: State<MutableList<ProductLabelObject>>,
        private val favoriteProductsState: State<MutableList<FavoriteProduct>>,
        private val isMenuView: Boolean,
        private val onProductLabelMissing: () -> Unit,
        private val onFavoriteClick: (productData: ProductData, currentFavoriteState: Boolean) -> Unit,
    ) : RecyclerView.ViewHolder(composeView) {
        /**
         * product, quantity and onClick are fixed in the content until the next bind. The favorite
         * and label states are read inside the composition, so assigning them a new value
         * recomposes the card.
         */
        fun bindViewHolder(
            product: ProductData,
            quantity: Int,
            onClick: () -> Unit,
        ) {
            composeView.setContent {
                ProductCard(
                    product,
                    quantity,
                    onClick
                )
            }
        }

        /**
         * A card counts as favorite when any favorite has the same product id. The card's boolean
         * is passed to onFavoriteClick together with the product.
         */
        @Composable
        fun ProductCard(
            product: ProductData,
            quantity: Int,
            onClick: () -> Unit,
        ) {
            EateryTheme {
                ProductCardView(
                    formatHelper,
                    product,
                    productLabelsState,
                    isFavorite = favoriteProductsState.value.any { it.product.id == product.id },
                    isMenuView,
                    quantity,
                    onProductLabelMissing,
                    { onFavoriteClick(product, it) },
                    onClick
                )
            }
        }
    }

    /**
     * Holders for the strip and the info header carry no bound data; their views are fully set up
     * in onCreateViewHolder.
     */
    class CategoryListAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView)
    class InfoHeaderAdapterVH(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * ITEM is 0 and is never matched by name in onCreateViewHolder; it reaches the Compose card
     * through the else branch.
     */
    companion object {
        private const val INFO_HEADER = 1
        private const val CATEGORY_LIST_HEADER = 2
        private const val HEADER = 3
        private const val EMPTY_INFO_HEADER = 4
        private const val EMPTY_CATEGORY_LIST_HEADER = 5
        private const val ITEM = 0
    }
}

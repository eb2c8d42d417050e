/*
 * Shows each recommended ProductData as a ComposeView that hosts ProductCardView inside
 * EateryTheme. The list is replaced whole through updateProducts. A tap on a card reports the
 * current row position and the product to RecommendedItemClickListener. The shared
 * productLabelsState and onProductLabelMissing are passed through to every card.
 */
package club.dalvevan.pomodoro.view.delivery.basket

import android.view.ViewGroup

import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.ProductLabelObject
import club.dalvevan.pomodoro.ui.screens.ProductCardView
import club.dalvevan.pomodoro.ui.theme.EateryTheme
import club.dalvevan.pomodoro.utils.ViewFormatHelper

/**
 * Product cards of the recommended products, each itemWidth pixels wide, for a horizontal list.
 */
class RecommendedAdapter(
    private var products: List<ProductData>,
    private val itemWidth: Int,
    private val formatHelper: ViewFormatHelper,
    private val listener: RecommendedItemClickListener,
    private val productLabelsState: State<List<ProductLabelObject>>,
    private val onProductLabelMissing: () -> Unit
) : RecyclerView.Adapter<RecommendedAdapter.RecommendedVH>() {

    fun updateProducts(products: List<ProductData>) {
        this.products = products
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedVH {
        val view = ComposeView(parent.context).apply {
            // The caller fixes the width so every card in the horizontal list is the same size.
            // The height follows the content.
            layoutParams = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return RecommendedVH(view)
    }

    override fun onBindViewHolder(holder: RecommendedVH, position: Int) {
        holder.bind(products[position])
    }

    override fun getItemCount(): Int = products.size

    inner class RecommendedVH(private val composeView: ComposeView) : RecyclerView.ViewHolder(composeView) {
        fun bind(product: ProductData) {
            // setContent replaces the card's composition on each bind, so a recycled view shows
            // the new product.
            composeView.setContent {
                EateryTheme {
                    ProductCardView(
                        formatHelper,
                        product,
                        productLabelsState,
                        isFavorite = false,
                        false,
                        0,
                        onProductLabelMissing,
                        { },
                        {
                            // Read at tap time. NO_POSITION means the holder is no longer bound to
                            // a row, so the tap is dropped.
                            val position = bindingAdapterPosition
                            if (position != RecyclerView.NO_POSITION) listener.onItemClicked(position, product)
                        }
                    )
                }
            }
        }
    }
}

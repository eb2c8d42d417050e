/*
 * Binds each BasketItem to a row inflated from item_basket and forwards the row's events to a
 * BasketItemListener. The list is replaced whole through update, which redraws every row. Each
 * bind resets the row's click listener and counter from the item. The counter sends 0 to
 * onBasketItemDelete along with the counter itself, and sends any other value to
 * onQuantityChanged. Modification names are found by id among the product's modification groups.
 */
package club.dalvevan.pomodoro.view.delivery.basket

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.IncrDecrView
import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.OnNumberChangedListener
import club.dalvevan.pomodoro.utils.ViewFormatHelper

import coil.load

/**
 * The basket's rows: image, title, chosen modifications, price, warning and a quantity counter.
 */
class BasketAdapter(
    private var items: ArrayList<BasketItem>,
    private val formatHelper: ViewFormatHelper,
    private val listener: BasketItemListener
) : RecyclerView.Adapter<BasketAdapter.BasketItemVH>() {

    /**
     * The list is copied, so later changes to the caller's list reach the rows only with the next
     * update.
     */
    fun update(items: ArrayList<BasketItem>) {
        this.items = ArrayList(items)
        // Rebinds every row, which also points every counter and click listener at the new items.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasketItemVH =
        BasketItemVH(LayoutInflater.from(parent.context).inflate(R.layout.item_basket, parent, false))

    override fun onBindViewHolder(holder: BasketItemVH, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class BasketItemVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: AppCompatImageView = ViewCompat.requireViewById(itemView, R.id.item_basket_iv)
        private val title: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_basket_title_tv)
        private val modifications: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_basket_modifications_tv)
        private val price: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_basket_price_tv)
        private val warning: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_basket_warning_tv)
        private val counter: IncrDecrView = ViewCompat.requireViewById(itemView, R.id.item_basket_counter)

        /**
         * Every view, including its visibility, is set on each bind, because holders are recycled
         * and would otherwise keep the last item's state.
         */
        fun bind(item: BasketItem) {
            val product = item.product
            image.load(product.getImageUrl())
            title.text = product.getTitle()
            modifications.text = modificationsText(item)
            // The line is hidden when no chosen option matched, so rows without modifications take
            // no extra space.
            modifications.visibility = if (modifications.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            price.text = formatHelper.formatPrice(item.getFullPrice())
            warning.text = item.warning
            // Only a null warning hides the view. An empty string still shows it.
            warning.visibility = if (item.warning == null) View.GONE else View.VISIBLE

            itemView.setOnClickListener {
                // The position is read at tap time, not at bind time. NO_POSITION means the holder
                // no longer maps to a row, and the tap is dropped.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onBasketItemClicked(position, item)
            }

            // 0 asks to delete the item; the counter stays at 0 until the dialog answers.
            counter.setOnNumberChangedListener(null)
            counter.minNumber = 0
            counter.currentNumber = item.quantity
            // The listener is attached only after minNumber and currentNumber are set. While those
            // values are written, no listener holding a previously bound item is attached.
            counter.setOnNumberChangedListener(object : OnNumberChangedListener {
                override fun onChanged(currentNumber: Int) {
                    if (currentNumber == 0) listener.onBasketItemDelete(item, counter)
                    else listener.onQuantityChanged(currentNumber, item)
                }
            })
        }

        /**
         * "Cheese x2, Bacon": the titles of the chosen options, with their count when above one.
         */
        private fun modificationsText(item: BasketItem): String =
            item.modificationOptions.orEmpty().mapNotNull { option ->
                item.product.modifications.asSequence()
                    .flatMap { it.modifications.asSequence() }
                    .firstOrNull { it.id == option.id }
                    ?.let { if (option.quantity > 1) "${it.description.title} x${option.quantity}" else it.description.title }
            }.joinToString(", ")
    }
}

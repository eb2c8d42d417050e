/*
 * Holds the promo code row, inflating its layout and keeping the view binding. bind sets nothing,
 * so the row shows the layout exactly as inflated.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.databinding.ItemPromoCodeBinding

class PromoCodeHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemPromoCodeBinding = ItemPromoCodeBinding.bind(itemView)

    companion object {
        // Inflates without attaching to the parent, leaving that to RecyclerView.
        fun from(parent: ViewGroup): RecyclerView.ViewHolder {
            return PromoCodeHolder(
                ItemPromoCodeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }
    }

    fun bind() {

    }
}

/*
 * Renders the checkout's cutlery section as a nested RecyclerView. bind flattens the
 * establishment's cutlery categories into one list, putting each category's header before its
 * cutleries. It then hands that list to a new CutleriesAdapter. The Cutlery objects are the
 * establishment's own, so quantity and selection changes made in the rows land on them.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.databinding.ItemCutleriesBinding
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.Cutlery
import club.dalvevan.pomodoro.view.delivery.checkout.cutleries.CutleriesAdapter
import club.dalvevan.pomodoro.view.delivery.checkout.cutleries.CutleryHolderTypes

class CutleriesHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemCutleriesBinding.bind(itemView)

    fun bind(model: Cutlery, establishment: EstablishmentDeliveryObject) {
        val items = arrayListOf<CutleryHolderTypes>()
        // If cutleryCategories is null, the list stays empty and so does the nested list. For
        // example, category A with two cutleries and B with one gives header A, A1, A2, header B,
        // B1: five rows.
        establishment.cutleryCategories?.forEach { category ->
            items.add(CutleryHolderTypes.HeaderType(category.description.title))
            category.cutleries.forEach { cutlery ->
                items.add(CutleryHolderTypes.CutleryType(cutlery))
            }
        }
        // Each bind builds a fresh adapter, so the nested rows always reflect the establishment
        // passed in.
        binding.cutleryRv.adapter = CutleriesAdapter(items)
    }

    companion object {
        /**
         * Returns the base ViewHolder type so the caller can treat it like any other checkout
         * holder.
         */
        fun from(parent: ViewGroup): RecyclerView.ViewHolder {
            return CutleriesHolder(
                ItemCutleriesBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }
    }
}

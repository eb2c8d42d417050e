/*
 * Shows a flat list of cutlery category headers and cutlery rows in one RecyclerView, picking the
 * row layout from each entry's subtype. getItemViewType maps an entry to HEADER or ITEM.
 * onCreateViewHolder inflates the holder for that code. onBindViewHolder casts the entry at the
 * same position back to its subtype and passes on its title or cutlery.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.cutleries

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.databinding.ItemCutleryBinding
import club.dalvevan.pomodoro.databinding.ItemCutleryHeaderBinding

class CutleriesAdapter(private val items: ArrayList<CutleryHolderTypes>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any code other than HEADER gets a cutlery row, since getItemViewType only ever returns
        // HEADER or ITEM.
        if (viewType == CutleryTypeHolders.HEADER)
            return CutleryHeaderHolder(
                ItemCutleryHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        else
            return CutleryHolder(
                ItemCutleryBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CutleryHeaderHolder) {
            // The cast holds because the holder was chosen from this same position's subtype. If
            // the list changes without the adapter being notified, it can throw
            // ClassCastException.
            holder.bind((items[position] as CutleryHolderTypes.HeaderType).title)
        } else if (holder is CutleryHolder) {
            holder.bind((items[position] as CutleryHolderTypes.CutleryType).cutlery)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is CutleryHolderTypes.HeaderType) CutleryTypeHolders.HEADER
        else CutleryTypeHolders.ITEM
    }
}

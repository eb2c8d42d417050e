/*
 * A base RecyclerView adapter that holds the establishment list and a distance flag. Subclasses
 * supply the view holders and the binding.
 */
package club.dalvevan.pomodoro.view.establishment

import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject

abstract class EstablishmentsAdapter<VH : RecyclerView.ViewHolder>(protected var distanceAvailable: Boolean) : RecyclerView.Adapter<VH>() {

    val list = mutableListOf<EstablishmentDeliveryObject>()

    override fun getItemCount(): Int = list.size

    /**
     * Replaces the whole list. Omitting the flag keeps its current value, and notifyDataSetChanged
     * rebinds every row.
     */
    open fun setItems(items: ArrayList<EstablishmentDeliveryObject>, isDistanceAvailable: Boolean = distanceAvailable) {
        distanceAvailable = isDistanceAvailable
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }
}

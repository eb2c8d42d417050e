/*
 * Binds the establishments held by the base adapter into rows of title, address, distance and a
 * radio button. Each row's radio is checked only when the row's id equals selectedId, and a tap
 * hands that establishment to onClick. Whether the distance line shows is fixed for the whole list
 * by distanceAvailable.
 */
package club.dalvevan.pomodoro.view.establishment.changeEstablishment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.establishment.EstablishmentsAdapter

/**
 * One row per establishment: its title, address and, when distances are known, how far it is.
 * The row of selectedId is checked.
 */
class ChangeEstablishmentAdapter(
    distanceAvailable: Boolean,
    private val selectedId: Int,
    private val onClick: (EstablishmentDeliveryObject) -> Unit
) : EstablishmentsAdapter<ChangeEstablishmentAdapter.EstablishmentVH>(distanceAvailable) {

    /**
     * Each row comes from item_change_establishment, and its holder looks up the four views once.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EstablishmentVH =
        EstablishmentVH(
            LayoutInflater.from(parent.context).inflate(R.layout.item_change_establishment, parent, false)
        )

    /**
     * Every field is written on each bind, including the unchecked state and the hidden states.
     * Rows are recycled, so without this a reused row would keep the previous establishment's
     * check, address or distance.
     */
    override fun onBindViewHolder(holder: EstablishmentVH, position: Int) {
        val establishment = list[position]
        with(holder) {
            // With the fragment's default selectedId of -1, no row is checked unless an
            // establishment has that id.
            radio.isChecked = establishment.id == selectedId
            title.text = establishment.description.title
            address.text = establishment.description.address
            // An empty address collapses its line so the row does not keep a blank gap.
            address.visibility = if (establishment.description.address.isEmpty()) View.GONE else View.VISIBLE
            distance.visibility = if (distanceAvailable) View.VISIBLE else View.GONE
            // The text is set even when the line is hidden, so a later bind needs only to change
            // visibility.
            distance.text = itemView.context.getString(
                R.string.change_establishment_distance,
                establishment.distance / METERS_IN_KM
            )
            // The listener is replaced on each bind, so the tap always reports the establishment
            // now in this row.
            itemView.setOnClickListener { onClick(establishment) }
        }
    }

    /**
     * If any of the four ids is missing from the layout, requireViewById throws when the holder is
     * created.
     */
    class EstablishmentVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: AppCompatRadioButton = ViewCompat.requireViewById(itemView, R.id.item_change_establishment_rb)
        val title: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_change_establishment_title_tv)
        val address: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_change_establishment_address_tv)
        val distance: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_change_establishment_distance_tv)
    }

    private companion object {
        /**
         * Dividing by this turns, for example, 2500 into 2.5 before it is formatted into
         * change_establishment_distance.
         */
        const val METERS_IN_KM = 1000f
    }
}

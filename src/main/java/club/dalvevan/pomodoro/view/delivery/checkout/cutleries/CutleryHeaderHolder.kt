/*
 * Holds a category header row and writes the given title into its text view on each bind.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.cutleries

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.databinding.ItemCutleryHeaderBinding

class CutleryHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemCutleryHeaderBinding.bind(itemView)

    fun bind(title: String) {
        binding.viewCutleriesTv.text = title
    }
}

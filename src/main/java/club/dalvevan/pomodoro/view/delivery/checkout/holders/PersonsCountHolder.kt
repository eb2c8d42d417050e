/*
 * Shows the persons-count section: an optional translated header and a number counter. The counter
 * writes each change straight into the PersonsCount model, so the model always holds the chosen
 * count without going through a callback to the adapter.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.config.Utils
import club.dalvevan.pomodoro.databinding.ItemPersonsCountBinding
import club.dalvevan.pomodoro.usecases.library.customviews.incrdecrview.OnNumberChangedListener
import club.dalvevan.pomodoro.view.delivery.checkout.PersonsCount

import com.yariksoffice.lingver.Lingver

class PersonsCountHolder(
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemPersonsCountBinding = ItemPersonsCountBinding.bind(itemView)

    companion object {
        fun from(
            parent: ViewGroup
        ): RecyclerView.ViewHolder {
            return PersonsCountHolder(
                ItemPersonsCountBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }
    }

    fun bind(model: PersonsCount) {
        with(binding) {
            // A null showHeaders hides the header just like false does.
            fragmentCheckoutPersonsTv.visibility =
                if (model.section.showHeaders == true) View.VISIBLE else View.GONE
            fragmentCheckoutPersonsTv.text = Utils.getTitleFromConfig(
                language = Lingver.getInstance().getLanguage(),
                allTranslations = model.section.allTranslations,
                title = model.section.translations?.title
            )
            // The counter starts from the model's stored count and cannot go below 1. The listener
            // is replaced on every bind, so a recycled holder only updates the model it currently
            // shows.
            idvPersonsCounter.currentNumber = model.personCount
            idvPersonsCounter.minNumber = 1
            idvPersonsCounter.setOnNumberChangedListener(object : OnNumberChangedListener {
                override fun onChanged(currentNumber: Int) {
                    model.personCount = currentNumber
                }
            })
        }

    }

}

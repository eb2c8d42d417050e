/*
 * Binds the checkout row with the call switch and mirrors the switch into both the CallBack model
 * and DeliveryViewModel.callback. The header's visibility and text come from the section config,
 * translated for the current Lingver language.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.config.Utils
import club.dalvevan.pomodoro.databinding.ItemCallbackBinding
import club.dalvevan.pomodoro.view.delivery.checkout.CallBack
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel

import com.yariksoffice.lingver.Lingver

class CallBackHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemCallbackBinding.bind(itemView)

    fun bind(model: CallBack, deliveryViewModel: DeliveryViewModel) {
        binding.apply {
            switchCall.isChecked = model.isChecked
            // The view model holds the inverse of the switch, so a checked switch means callback
            // is false. This is pushed during bind, so the view model matches the row as soon as
            // it is shown, not only after a toggle.
            deliveryViewModel.callback = model.isChecked.not()
            fragmentCheckoutDontCallTv.visibility =
                if (model.section.showHeaders == true) View.VISIBLE else View.GONE
            fragmentCheckoutDontCallTv.text = Utils.getTitleFromConfig(
                Lingver.getInstance().getLanguage(),
                model.section.allTranslations,
                model.section.translations?.title
            )

            // Each toggle updates the model, so a rebind restores the switch, and it keeps the
            // inverted view model flag current.
            switchCall.setOnCheckedChangeListener { _, isChecked ->
                model.isChecked = isChecked
                deliveryViewModel.callback = isChecked.not()
            }
        }
    }

    companion object {
        /**
         * Inflates the row without attaching it to the parent, because RecyclerView attaches
         * holder views itself.
         */
        fun from(parent: ViewGroup): CallBackHolder {
            return CallBackHolder(
                ItemCallbackBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root
            )
        }
    }
}

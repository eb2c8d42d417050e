/*
 * Binds the checkout's delivery time row: a section title plus a time label that, when tapped,
 * sends CheckoutEvent.ShowTimePicker through requestClick. bind sets the text, the alphas and
 * whether the label can be clicked. refreshTime and refreshAlpha change only the text or only the
 * alphas of a row that is already bound.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.config.Utils
import club.dalvevan.pomodoro.databinding.ItemDeliveryTimeBinding
import club.dalvevan.pomodoro.view.delivery.checkout.CheckoutEvent
import club.dalvevan.pomodoro.view.delivery.checkout.DeliveryTime
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.DeliveryTimeAlpha

import com.yariksoffice.lingver.Lingver

class DeliveryTimeHolder(itemView: View, private val requestClick: ((CheckoutEvent) -> Unit)?) :
    RecyclerView.ViewHolder(itemView) {
    val binding = ItemDeliveryTimeBinding.bind(itemView)

    fun bind(
        model: DeliveryTime
    ) {
        binding.apply {
            onTimeText.visibility =
                if (model.section.showHeaders == true) View.VISIBLE else View.GONE
            onTimeText.text = Utils.getTitleFromConfig(
                Lingver.getInstance().getLanguage(),
                model.section.allTranslations,
                model.section.translations?.title
            )

            // Alpha doubles as the state signal: the label is clickable only when both values are
            // exactly 1f. For example, titleAlpha 1f with timeAlpha 0.5f disables it.
            onTimeText.alpha = model.alphaViews.titleAlpha
            onTime.alpha = model.alphaViews.timeAlpha
            // Re-enabled before the check so that a reused holder disabled in an earlier bind can
            // become clickable again.
            onTime.isEnabled = true
            if (model.alphaViews.titleAlpha == 1f && model.alphaViews.timeAlpha == 1f)
                onTime.setOnClickListener {
                    // If requestClick is null, a tap does nothing.
                    requestClick?.invoke(CheckoutEvent.ShowTimePicker)
                }
            else
                onTime.isEnabled = false
            onTime.text = model.deliveryTime
        }

    }

    /**
     * A null deliveryTime leaves the label empty.
     */
    fun refreshTime(deliveryTime: String?) {
        binding.apply {
            onTime.text = deliveryTime
        }
    }

    /**
     * Only the alphas change here; the enabled state set in bind stays as it was until the next
     * bind.
     */
    fun refreshAlpha(alphaViews: DeliveryTimeAlpha) {
        binding.apply {
            onTimeText.alpha = alphaViews.titleAlpha
            onTime.alpha = alphaViews.timeAlpha
        }
    }

    companion object {
        /**
         * Passes the time-picker callback into the holder, which invokes it on a tap only when the
         * row is fully opaque.
         */
        fun from(
            parent: ViewGroup,
            showTimePickerRequest: ((CheckoutEvent) -> Unit)?,
        ): RecyclerView.ViewHolder {
            return DeliveryTimeHolder(
                ItemDeliveryTimeBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ).root,
                showTimePickerRequest
            )
        }
    }
}

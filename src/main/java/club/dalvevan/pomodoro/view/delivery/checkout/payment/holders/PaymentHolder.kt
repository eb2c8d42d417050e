/*
 * Binds one payment option in a RecyclerView: its title and a radio button checked from the model.
 * A tap on the row forwards the option's id to DeliveryViewModel.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.databinding.ItemPaymentBinding
import club.dalvevan.pomodoro.models.PaymentType
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel

class PaymentHolder(
	itemView: View,
	private val deliveryViewModel: DeliveryViewModel
) : RecyclerView.ViewHolder(itemView) {

	val binding = ItemPaymentBinding.bind(itemView)

	fun bind(model: PaymentType) = with(binding) {

		paymentRadioBtnTvTitle.text = model.description.title
		// The radio state comes only from the model on each bind. A tap does not check it
		// directly.
		paymentRadioBtnRb.isChecked = model.isSelected

		paymentContainer.setOnClickListener {
			// Tapping the already selected option does nothing, which avoids a redundant update in
			// the view model.
			if (model.isSelected) return@setOnClickListener
			deliveryViewModel.updateSelectedPayment(model.id)
		}
	}

	companion object {
		fun from(parent: ViewGroup, deliveryViewModel: DeliveryViewModel): RecyclerView.ViewHolder {
			val inflater = LayoutInflater.from(parent.context)
			val view = ItemPaymentBinding.inflate(inflater, parent, false).root

			return PaymentHolder(view, deliveryViewModel)
		}
	}
}

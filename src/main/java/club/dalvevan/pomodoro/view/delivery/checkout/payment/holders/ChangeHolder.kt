/*
 * Binds the cash-change row of a RecyclerView to DeliveryViewModel. It keeps the view model's
 * change value in step with the text field. For delivery orders it colours the field as valid or
 * invalid and sends a confirm-button state event through the optional requestClick callback. Each
 * bind replaces the previous text watcher, so a recycled row reports through a single listener.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment.holders

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.databinding.ItemPaymentChangeBinding
import club.dalvevan.pomodoro.models.DeliveryType
import club.dalvevan.pomodoro.models.PaymentMethodType
import club.dalvevan.pomodoro.view.delivery.checkout.CheckoutEvent
import club.dalvevan.pomodoro.view.delivery.checkout.payment.PaymentMethodsType
import club.dalvevan.pomodoro.viewmodel.ChangeValidationStatus
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel

class ChangeHolder(
	itemView: View,
	private val deliveryViewModel: DeliveryViewModel,
	private val requestClick: ((CheckoutEvent) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

	val binding = ItemPaymentChangeBinding.bind(itemView)

	// The watcher of the last bind, replaced by the next one.
	private var changeWatcher: TextWatcher? = null

	fun bind(change: PaymentMethodsType.Change) = with(binding) {

		// Outside DELIVERY the field keeps whatever background it had, and no confirm-button event
		// is sent on bind.
		if (deliveryViewModel.deliveryType == DeliveryType.DELIVERY) {
			updateBackgroundChangeField(!change.stateError)
		}

		// The watcher is attached before the prefill. The setText below therefore runs through
		// afterTextChanged, which writes the same value back and, for delivery with cash,
		// refreshes the background and button.
		initTextChangedListener()
		if (deliveryViewModel.changeValidation(deliveryViewModel.change) == ChangeValidationStatus.OK) {
			etChange.setText(deliveryViewModel.change.toString())
		}
	}

	private fun initTextChangedListener() {
		changeWatcher?.let(binding.etChange::removeTextChangedListener)
		binding.etChange.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
			override fun afterTextChanged(text: Editable?) {
				// Blank or non-numeric text gives null, so isOk is false and the stored change is
				// left untouched. "500" parses to 500 and is validated.
				val newValue = text?.toString()?.trim()?.toIntOrNull()
				val validation = newValue?.let { deliveryViewModel.changeValidation(it) }
				val isOk = (validation == ChangeValidationStatus.OK)

				// Only delivery paid in cash shows validation feedback. In both branches a parsed
				// number is stored even when validation fails.
				if (deliveryViewModel.deliveryType == DeliveryType.DELIVERY
					&& deliveryViewModel.paymentType == PaymentMethodType.CASH
				) {

					updateBackgroundChangeField(isOk)

					newValue?.let { deliveryViewModel.change = it }

				} else {
					newValue?.let { deliveryViewModel.change = it }
				}
			}
		}.also { changeWatcher = it })
	}

	/**
	 * The event is sent first, so the confirm button follows the same state as the background even
	 * if the drawable step returns early. A null requestClick sends nothing.
	 */
	private fun updateBackgroundChangeField(state: Boolean) {
		requestClick?.invoke(CheckoutEvent.UpdateStateBtnConfirm(state))

		val context = binding.root.context ?: return

		val drawableRes = if (state) R.drawable.text_field_background
		else R.drawable.text_field_error_bg

		binding.etChange.background = ContextCompat.getDrawable(context, drawableRes)
	}

	companion object {
		fun from(
			parent: ViewGroup,
			deliveryViewModel: DeliveryViewModel,
			requestClick: ((CheckoutEvent) -> Unit)?
		): RecyclerView.ViewHolder {
			val inflater = LayoutInflater.from(parent.context)
			val view = ItemPaymentChangeBinding.inflate(inflater, parent, false).root

			return ChangeHolder(view, deliveryViewModel, requestClick)
		}
	}

}

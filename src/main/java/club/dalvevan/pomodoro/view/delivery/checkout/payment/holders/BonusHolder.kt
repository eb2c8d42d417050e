/*
 * Shows a bonus-payment row of a RecyclerView: the available bonus balance, the spending limit,
 * and an input field whose typed amount is reported to the shared DeliveryViewModel. Each bind
 * prefills the field from the view model's stored amount. It swaps in a fresh text watcher, and
 * when a maximum is known it installs a min/max input filter.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment.holders

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.databinding.ItemPaymentBonusBinding
import club.dalvevan.pomodoro.usecases.InputFilterMinMax
import club.dalvevan.pomodoro.view.delivery.checkout.payment.PaymentMethodsType
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel

class BonusHolder(
	itemView: View,
	private val deliveryViewModel: DeliveryViewModel
) : RecyclerView.ViewHolder(itemView) {

	val binding = ItemPaymentBonusBinding.bind(itemView)

	// The watcher of the last bind, replaced by the next one.
	private var bonusWatcher: TextWatcher? = null

	/**
	 * The watcher swap must stay per bind. A recycled holder would otherwise stack listeners that
	 * each push the text to the view model.
	 */
	fun bind(model: PaymentMethodsType.Bonus): Unit = with(binding) {
		tvBonusAmount.text = String.format(
			root.context.getString(R.string.confirm_bonuses_available),
			model.userDataBonuses.toString()
		)

		// A zero or negative stored amount leaves whatever text the recycled field already holds.
		if (deliveryViewModel.bonusAmount > 0) etBonus.setText(deliveryViewModel.bonusAmount.toString())

		bonusWatcher?.let(etBonus::removeTextChangedListener)
		etBonus.addTextChangedListener(object : TextWatcher {
			override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
			override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
				if (text != null) {
					// Strip a leading zero from multi-digit input
					if (text.length > 1 && text.first() == '0') {
						deliveryViewModel.onBonusAmountChanged(text.subSequence(1, text.length).toString())
						binding.etBonus.setText(text.subSequence(1, text.length))
					} else {
						deliveryViewModel.onBonusAmountChanged(text.toString())
					}
				}
			}
			override fun afterTextChanged(s: Editable?) {}
		}.also { bonusWatcher = it })

		tvBonusInfo.text = String.format(
			root.context.getString(R.string.confirm_limit_bonuses),
			model.bonusPercent.toString()
		)

		// With no maximum, the filters from an earlier bind stay on the field.
		model.maxBonusAmount?.let { bonuses ->
			etBonus.filters = arrayOf<InputFilter>(
				InputFilterMinMax(0, bonuses) {
					// Input exceeded the limit: replace it with the maximum allowed amount
					val finalValue = model.maxBonusAmount.toString()
					// The setText below goes through the watcher, so the view model also receives
					// the maximum. The cursor is then moved to the end.
					model.selectedBonus = bonuses
					etBonus.setText(finalValue)
					etBonus.setSelection(finalValue.length)
				}
			)
		}
	}

	companion object {
		/**
		 * Inflates without attaching, since RecyclerView attaches the row itself.
		 */
		fun from(parent: ViewGroup, deliveryViewModel: DeliveryViewModel): RecyclerView.ViewHolder {
			val inflater = LayoutInflater.from(parent.context)
			val view = ItemPaymentBonusBinding.inflate(inflater, parent, false).root

			return BonusHolder(view, deliveryViewModel)
		}
	}
}

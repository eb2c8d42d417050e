/*
 * Shows the payment section of checkout: an optional translated header plus a nested list of
 * payment choices. Each bind builds a fresh list of PaymentMethodsType entries and hands it to a
 * new PaymentMethodsAdapter. The list holds one entry per establishment payment type, then a
 * Change entry when the selected method is cash, then a bonus entry when the establishment has a
 * positive bonus percent. Row events go out through requestClick.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.holders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import club.dalvevan.pomodoro.config.Utils
import club.dalvevan.pomodoro.databinding.ItemPaymentMethodBinding
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.PaymentMethodType
import club.dalvevan.pomodoro.view.delivery.checkout.CheckoutEvent
import club.dalvevan.pomodoro.view.delivery.checkout.PaymentMethod
import club.dalvevan.pomodoro.view.delivery.checkout.payment.PaymentMethodsAdapter
import club.dalvevan.pomodoro.view.delivery.checkout.payment.PaymentMethodsType
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel

import com.yariksoffice.lingver.Lingver

class PaymentMethodHolder(
    itemView: View,
    private val deliveryViewModel: DeliveryViewModel,
    private val requestClick: ((CheckoutEvent) -> Unit)?,
) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemPaymentMethodBinding = ItemPaymentMethodBinding.bind(itemView)

    companion object {
        // Inflates with attachToRoot false, because RecyclerView attaches the returned holder's
        // view itself.
        fun from(
            parent: ViewGroup,
            deliveryViewModel: DeliveryViewModel,
            requestClick: ((CheckoutEvent) -> Unit)?)
        : RecyclerView.ViewHolder {
            return PaymentMethodHolder(
                ItemPaymentMethodBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).root, deliveryViewModel, requestClick
            )
        }
    }

    fun bind(model: PaymentMethod, establishment: EstablishmentDeliveryObject) {
        with(binding) {
            paymentTitle.visibility =
                if (model.section.showHeaders == true) View.VISIBLE else View.GONE
            paymentTitle.text = Utils.getTitleFromConfig(
                language = Lingver.getInstance().getLanguage(),
                allTranslations = model.section.allTranslations,
                title = model.section.translations?.title
            )
            // A new adapter is created on every bind and gets the view model and click callback,
            // so nested rows can report CheckoutEvents.
            val adapter = PaymentMethodsAdapter(
                deliveryViewModel = deliveryViewModel,
                requestClick = requestClick
            )
            val paymentMethodsList = mutableListOf<PaymentMethodsType>()

            // Selection is written into the shared payment objects themselves: only the one whose
            // id equals selectedPaymentId ends up selected. When selectedPaymentId is null, the
            // existing flags are left as they are.
            model.selectedPaymentId?.let {
                model.establishment.paymentTypes?.forEach { payment ->
                    payment.isSelected = payment.id == model.selectedPaymentId
                }
            }
            model.establishment.paymentTypes?.forEach { payment ->
                paymentMethodsList.add(PaymentMethodsType.Payment(payment))
            }
            // If the selected id points to a CASH payment, a Change row goes after all payment
            // rows. Otherwise none is added.
            model.establishment.paymentTypes?.find {
                it.paymentType == PaymentMethodType.CASH && it.isSelected
            }?.let {
                paymentMethodsList.add(PaymentMethodsType.Change())
            }
            // This uses the establishment parameter, not model.establishment. With percent 5 and a
            // non-null model.bonus, a copy with bonusPercent 5 is appended and model.bonus itself
            // is left unchanged.
            val bonus = establishment.bonus?.percent
            if (bonus != null && bonus > 0) {
                model.bonus?.let { paymentMethodsList.add(it.copy(bonusPercent = bonus)) }
            }
            paymentRv.adapter = adapter
            adapter.submitList(paymentMethodsList)
        }
    }
}

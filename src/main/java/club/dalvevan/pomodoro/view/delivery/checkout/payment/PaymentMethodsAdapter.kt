/*
 * Renders the checkout payment options as a RecyclerView list with three row kinds: payment
 * choices, change, and bonus. getItemViewType maps each item's sealed subtype to a ViewType code.
 * onCreateViewHolder builds the matching holder from that code, and onBindViewHolder casts the
 * item back to the subtype that holder expects. Every holder gets the shared DeliveryViewModel,
 * and only ChangeHolder also gets the optional requestClick callback. Submitted lists are diffed
 * through DiffCallback off the main thread via AsyncDifferConfig.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.payment

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.view.delivery.checkout.CheckoutEvent
import club.dalvevan.pomodoro.view.delivery.checkout.payment.holders.BonusHolder
import club.dalvevan.pomodoro.view.delivery.checkout.payment.holders.ChangeHolder
import club.dalvevan.pomodoro.view.delivery.checkout.payment.holders.PaymentHolder
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel

class PaymentMethodsAdapter(
    private val deliveryViewModel: DeliveryViewModel,
    private val requestClick: ((CheckoutEvent) -> Unit)?
) : ListAdapter<PaymentMethodsType, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(DiffCallback()).build()
) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any code other than payment or change, ITEM_VIEW_TYPE_BONUS included, yields a
        // BonusHolder.
        return when (viewType) {
            ViewType.ITEM_VIEW_TYPE_PAYMENT -> PaymentHolder.from(parent, deliveryViewModel)
            ViewType.ITEM_VIEW_TYPE_CHANGE -> ChangeHolder.from(
                parent,
                deliveryViewModel,
                requestClick
            )
            else -> BonusHolder.from(parent, deliveryViewModel)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast holds only because the holder was created from getItemViewType at this same
        // position; a mismatch would throw ClassCastException.
        when (holder) {
            is PaymentHolder -> {
                holder.bind((getItem(position) as PaymentMethodsType.Payment).paymentType)
            }
            is ChangeHolder -> {
                holder.bind(getItem(position) as PaymentMethodsType.Change)
            }
            is BonusHolder -> {
                holder.bind(getItem(position) as PaymentMethodsType.Bonus)
            }
        }
    }

    /**
     * The when is exhaustive over the sealed class, so a new subtype will not compile until it
     * gets a code here.
     */
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is PaymentMethodsType.Payment -> ViewType.ITEM_VIEW_TYPE_PAYMENT
        is PaymentMethodsType.Change -> ViewType.ITEM_VIEW_TYPE_CHANGE
        is PaymentMethodsType.Bonus -> ViewType.ITEM_VIEW_TYPE_BONUS
    }

    class DiffCallback : DiffUtil.ItemCallback<PaymentMethodsType>() {
        override fun areItemsTheSame(
            oldItem: PaymentMethodsType,
            newItem: PaymentMethodsType
        ): Boolean {
            // Payment is a plain class, so it matches only the same instance; Change and Bonus are
            // data classes and match by field values.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: PaymentMethodsType,
            newItem: PaymentMethodsType
        ): Boolean {
            var newState = true
            if (oldItem is PaymentMethodsType.Payment && newItem is PaymentMethodsType.Payment) {
                val oldState=oldItem.paymentType.isSelected
                newItem.paymentType.apply {
                    newState = oldState==isSelected
                }
                return newState && oldItem.paymentType == newItem.paymentType && oldItem.id == newItem.id
            }
            if (oldItem is PaymentMethodsType.Change && newItem is PaymentMethodsType.Change) {
                return oldItem.stateError == newItem.stateError
            }
            // Bonus pairs count as unchanged here, because a Bonus with changed fields already
            // fails the value comparison in areItemsTheSame.
            return true
        }
    }
}

/*
 * A paged adapter that fills one item_transaction row per Payload from PagingData. DiffCallback
 * matches rows by id and redraws a row only when the Payload no longer equals the old one. All
 * money text comes from the injected ViewFormatHelper.
 */
package club.dalvevan.pomodoro.view.delivery.historyorders.transactions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.models.Payload
import club.dalvevan.pomodoro.utils.ViewFormatHelper

/**
 * One row per transaction: title, date and the amount, "+" when bonuses were added and "-" when
 * spent.
 */
class TransactionsAdapter(
    private val formatHelper: ViewFormatHelper
) : PagingDataAdapter<Payload, TransactionsAdapter.TransactionVH>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionVH =
        TransactionVH(LayoutInflater.from(parent.context).inflate(R.layout.item_transaction, parent, false))

    override fun onBindViewHolder(holder: TransactionVH, position: Int) {
        // getItem returns null for a placeholder that is not loaded yet; the row then keeps
        // whatever it showed before.
        val payload = getItem(position) ?: return
        holder.title.text = payload.title
        holder.date.text = payload.createdAt
        // Zero counts as added: 0 shows "+ " followed by formatPrice(0). A negative amount such as
        // -50 is negated, so formatSpentMoney receives 50.
        holder.amount.text = if (payload.amount >= 0) "+ ${formatHelper.formatPrice(payload.amount)}"
        else formatHelper.formatSpentMoney(-payload.amount)
    }

    /**
     * Views are looked up once per holder; requireViewById throws if item_transaction lacks one of
     * these ids.
     */
    class TransactionVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_transaction_title_tv)
        val date: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_transaction_date_tv)
        val amount: AppCompatTextView = ViewCompat.requireViewById(itemView, R.id.item_transaction_amount_tv)
    }

    class DiffCallback : DiffUtil.ItemCallback<Payload>() {
        override fun areItemsTheSame(oldItem: Payload, newItem: Payload): Boolean = oldItem.id == newItem.id
        /**
         * Content equality relies on Payload.equals.
         */
        override fun areContentsTheSame(oldItem: Payload, newItem: Payload): Boolean = oldItem == newItem
    }
}

/*
 * Shows the checkout form as a list of rows, where each row class maps to one holder type.
 * getItemViewType picks the view type from the row's class, and onCreateViewHolder builds the
 * matching holder. onBindViewHolder casts the row back and binds it with the establishment, the
 * delivery view model or the general config. New lists are diffed off the main thread through
 * AsyncDifferConfig with DiffCallback, which matches rows by id and compares them with equals. For
 * delivery-time rows it also yields a payload, so only the time or the alpha is refreshed.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.view.delivery.checkout.holders.CallBackHolder
import club.dalvevan.pomodoro.view.delivery.checkout.holders.CommentHolder
import club.dalvevan.pomodoro.view.delivery.checkout.holders.CutleriesHolder
import club.dalvevan.pomodoro.view.delivery.checkout.holders.DeliveryTimeHolder
import club.dalvevan.pomodoro.view.delivery.checkout.holders.PaymentMethodHolder
import club.dalvevan.pomodoro.view.delivery.checkout.holders.PersonsCountHolder
import club.dalvevan.pomodoro.view.delivery.checkout.holders.PromoCodeHolder
import club.dalvevan.pomodoro.view.delivery.checkout.holders.ReceiveHolder
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel

class CheckoutAdapter(
    private val establishment: EstablishmentDeliveryObject,
    private val requestClick: ((CheckoutEvent) -> Unit)? = null,
    private val deliveryViewModel: DeliveryViewModel,
    private val generalConfig: GeneralConfig,
) : ListAdapter<CheckoutType, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(DiffCallback())
        .build()
) {

    /**
     * Any view type not listed, including ITEM_VIEW_TYPE_PERSONS_COUNT, gets a PersonsCountHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ViewType.ITEM_VIEW_TYPE_RECEIVE -> ReceiveHolder.from(parent, deliveryViewModel, requestClick)
        ViewType.ITEM_VIEW_TYPE_DELIVERY_TIME -> DeliveryTimeHolder.from(parent, requestClick)
        ViewType.ITEM_VIEW_TYPE_CUTLERY -> CutleriesHolder.from(parent)
        ViewType.ITEM_VIEW_TYPE_PAYMENT -> PaymentMethodHolder.from(parent, deliveryViewModel, requestClick)
        ViewType.ITEM_VIEW_TYPE_COMMENT -> CommentHolder.from(parent)
        ViewType.ITEM_VIEW_TYPE_CALLBACK -> CallBackHolder.from(parent)
        ViewType.ITEM_VIEW_TYPE_PROMO_CODE -> PromoCodeHolder.from(parent)
        else -> PersonsCountHolder.from(parent)
    }

    /**
     * The holder and the row class agree because getItemViewType chose the holder from that row,
     * so each cast matches. The promo-code holder takes no row data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ReceiveHolder -> holder.bind(currentList[position] as ReceiveMethod, establishment, generalConfig)
            is DeliveryTimeHolder -> holder.bind(currentList[position] as DeliveryTime)
            is CutleriesHolder -> holder.bind(currentList[position] as Cutlery, establishment)
            is PaymentMethodHolder -> holder.bind(currentList[position] as PaymentMethod, establishment)
            is CommentHolder -> holder.bind(currentList[position] as Comment)
            is CallBackHolder -> holder.bind(currentList[position] as CallBack, deliveryViewModel)
            is PromoCodeHolder -> holder.bind()
            is PersonsCountHolder -> holder.bind(currentList[position] as PersonsCount)
        }
    }

    /**
     * With payloads, DeliveryTime rows refresh only the time and/or the alpha instead of
     * rebinding fully. Every payload is applied, and an unknown payload leaves the row unchanged.
     * Every other holder ignores payloads and rebinds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (holder) {
            is ReceiveHolder -> holder.bind(currentList[position] as ReceiveMethod, establishment, generalConfig)
            is DeliveryTimeHolder -> {
                if (payloads.isEmpty()) {
                    holder.bind(currentList[position] as DeliveryTime)
                } else {
                    // Example: ["time"] calls only refreshTime with the row's deliveryTime, while
                    // ["time", "alpha"] from two separate diffs calls both.
                    payloads.forEach { payload ->
                        when (payload) {
                            "time" -> { holder.refreshTime((currentList[position] as DeliveryTime).deliveryTime) }
                            "alpha" -> { holder.refreshAlpha((currentList[position] as DeliveryTime).alphaViews) }
                        }
                    }
                }
            }
            is CutleriesHolder -> holder.bind(currentList[position] as Cutlery, establishment)
            is PaymentMethodHolder -> holder.bind(currentList[position] as PaymentMethod, establishment)
            is CommentHolder -> holder.bind(currentList[position] as Comment)
            is CallBackHolder -> holder.bind(currentList[position] as CallBack, deliveryViewModel)
            is PromoCodeHolder -> holder.bind()
            is PersonsCountHolder -> holder.bind(currentList[position] as PersonsCount)
        }
    }

    /**
     * Each row class maps to one constant, and these constants must match the branches of
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (currentList[position]) {
            is ReceiveMethod -> ViewType.ITEM_VIEW_TYPE_RECEIVE
            is DeliveryTime -> ViewType.ITEM_VIEW_TYPE_DELIVERY_TIME
            is Cutlery -> ViewType.ITEM_VIEW_TYPE_CUTLERY
            is PaymentMethod -> ViewType.ITEM_VIEW_TYPE_PAYMENT
            is Comment -> ViewType.ITEM_VIEW_TYPE_COMMENT
            is CallBack -> ViewType.ITEM_VIEW_TYPE_CALLBACK
            is PromoCode -> ViewType.ITEM_VIEW_TYPE_PROMO_CODE
            is PersonsCount -> ViewType.ITEM_VIEW_TYPE_PERSONS_COUNT
        }

    class DiffCallback : DiffUtil.ItemCallback<CheckoutType>() {
        override fun areItemsTheSame(oldItem: CheckoutType, newItem: CheckoutType): Boolean {
            // Rows with the same id count as the same row, so a change updates that row in place
            // instead of removing it and inserting another.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: CheckoutType, newItem: CheckoutType): Boolean {
            // Each row class's equals decides whether the row needs binding at all. Only when this
            // is false is getChangePayload consulted.
            return oldItem == newItem
        }

        /**
         * "time" or "alpha" when only that part differs; when both differ, null.
         * Returning null gives an empty payload list, which means a full rebind.
         */
        override fun getChangePayload(oldItem: CheckoutType, newItem: CheckoutType): Any? {
            return if (oldItem is DeliveryTime && newItem is DeliveryTime) {
                // Among the alpha views only timeAlpha is compared.
                if (oldItem.deliveryTime != newItem.deliveryTime && oldItem.alphaViews.timeAlpha != newItem.alphaViews.timeAlpha) {
                    // Both changed: no payload, so the row is bound whole.
                    null
                } else if (oldItem.deliveryTime != newItem.deliveryTime) {
                    "time"
                } else if (oldItem.alphaViews.timeAlpha != newItem.alphaViews.timeAlpha) {
                    "alpha"
                } else {
                    // Reached when the contents differ elsewhere, for example in another alpha
                    // field, so the row is bound whole.
                    null
                }
            } else {
                // Other row types use the library default, which returns null, so they always
                // rebind fully.
                super.getChangePayload(oldItem, newItem)
            }
        }
    }

}

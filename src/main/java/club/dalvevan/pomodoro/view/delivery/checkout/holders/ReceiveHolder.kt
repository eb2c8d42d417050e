/*
 * Renders the checkout block where the user picks how to receive an order (delivery, pickup or
 * room service), and keeps the shared DeliveryViewModel in step with that choice. `from` inflates
 * the layout and builds the holder. `bind` fills the fields from the view model, enables or
 * disables the radio buttons from the establishment's flags, and settles the stored delivery type
 * against what the establishment offers. The `apply*` helpers keep the radio check and the view
 * model type together. The `show*` helpers swap the visible panel and report delivery-sum
 * visibility and navigation requests through the optional `requestClick` callback.
 */
package club.dalvevan.pomodoro.view.delivery.checkout.holders

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.Utils
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.databinding.ItemReceiveMethodBinding
import club.dalvevan.pomodoro.models.DeliveryType
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pomodoro.view.delivery.checkout.CheckoutEvent
import club.dalvevan.pomodoro.view.delivery.checkout.ReceiveMethod
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import com.yariksoffice.lingver.Lingver

/**
 * Every event goes through `requestClick`, so a null callback turns navigation and sum-visibility
 * events into no-ops while view model updates still happen.
 */
class ReceiveHolder(
    itemView: View,
    private val deliveryViewModel: DeliveryViewModel,
    private val requestClick: ((CheckoutEvent) -> Unit)?,
) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemReceiveMethodBinding.bind(itemView)
    /**
     * A recycled holder is bound many times, so this flag survives between binds and keeps the
     * watchers at one per field.
     */
    private var watchersAdded = false

    @SuppressLint("SetTextI18n")
    fun bind(
        model: ReceiveMethod,
        establishment: EstablishmentDeliveryObject,
        generalConfig: GeneralConfig
    ) {
        // Null when `serviceTypes` is null or has no entry whose type is "room_service"; it is
        // only used to replace the header in the room layout.
        val roomServiceTitleString =
            establishment.serviceTypes?.find { it.deliveryType == "room_service" }?.description?.title

        binding.apply {
            // A null `showHeaders` counts as false and hides the header.
            tvMethodOfObtainTitle.isVisible = model.section.showHeaders == true
            tvMethodOfObtainTitle.text = Utils.getTitleFromConfig(
                Lingver.getInstance().getLanguage(),
                model.section.allTranslations,
                model.section.translations?.title
            )
            // The watchers depend only on the view model, so they are added on the first bind
            // alone and do not pile up on the fields.
            if (!watchersAdded) {
                watchersAdded = true
                etEntrance.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // A null Editable is written as an empty string, so the view model never
                        // receives null from this field.
                        deliveryViewModel.setUserEntrance(s?.toString() ?: "")
                    }
                })
                etFloor.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        deliveryViewModel.setUserFloor(s?.toString() ?: "")
                    }
                })
                etApartment.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        deliveryViewModel.setUserApartment(s?.toString() ?: "")
                    }
                })
                etRoomAddress.addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    override fun afterTextChanged(s: Editable?) {
                        // Unlike the other fields, this one assigns the `room` property directly
                        // rather than calling a setter.
                        deliveryViewModel.room = s?.toString() ?: ""
                    }
                })
            }
            // The watchers are already attached, so each setText fires afterTextChanged and writes
            // the value back. With a null `userAddress`, for example, `setUserEntrance("")`,
            // `setUserFloor("")` and `setUserApartment("")` all run on every bind.
            binding.etEntrance.setText(deliveryViewModel.userAddress?.entrance ?: "")
            binding.etFloor.setText(deliveryViewModel.userAddress?.floor ?: "")
            binding.etApartment.setText(deliveryViewModel.userAddress?.apartment ?: "")

            tvAddress.text = deliveryViewModel.userAddress?.streetAndHome
            // The comma part appears only when the address is non-empty. Title "Central" with
            // address "Main 5" gives "Central, Main 5", and an empty address gives just "Central".
            tvPickupAddress.text =
                "${establishment.description.title}${if (establishment.description.address.isNotEmpty()) ", ${establishment.description.address}" else ""}"

            tvAddress.setOnOneClickListener {
                requestClick?.invoke(CheckoutEvent.ToDeliveryDestinationFragment)
            }

            tvPickupAddress.setOnOneClickListener {
                requestClick?.invoke(CheckoutEvent.NavigateToChangeEstablishment)
            }

            // The pickup field's background drawable depends only on the `deliveryIsNetwork`
            // config flag.
            if (generalConfig.deliveryIsNetwork) {
                tvPickupAddress.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.default_content_sec_bg
                )
            } else {
                tvPickupAddress.background = ContextCompat.getDrawable(
                    itemView.context, R.drawable.default_content_bg
                )
            }
            // Room service wins over the other flags. This branch only sets the type, so the radio
            // buttons keep the enabled state they had from an earlier bind.
            if (establishment.hasRoomService) {
                deliveryViewModel.deliveryType = DeliveryType.ROOM
            } else {
                if (!establishment.hasDelivery) {
                    binding.rgDeliveryType.check(R.id.rb_type_pickup)
                    binding.rbTypeDelivery.apply {
                        isClickable = false
                        isEnabled = false
                    }
                } else {
                    binding.rbTypeDelivery.apply {
                        isClickable = true
                        isEnabled = true
                    }
                }
                // If both `hasDelivery` and `hasPickup` are false, both buttons end up disabled
                // and delivery ends up checked, because this second check() runs last.
                if (!establishment.hasPickup) {
                    binding.rgDeliveryType.check(R.id.rb_type_delivery)
                    binding.rbTypePickup.apply {
                        isClickable = false
                        isEnabled = false
                    }
                } else {
                    binding.rbTypePickup.apply {
                        isClickable = true
                        isEnabled = true
                    }
                }
            }
        }
        // The stored type falls back to a type the establishment supports. A stored PICKUP with
        // `hasPickup` false becomes DELIVERY, and ROOM without room service also becomes DELIVERY.
        // Any other value leaves the panels as they were.
        when (deliveryViewModel.deliveryType) {
            DeliveryType.DELIVERY -> {
                if (establishment.hasDelivery) {
                    applyDeliveryView()
                } else {
                    applyPickupView()
                }
            }

            DeliveryType.PICKUP -> {
                if (establishment.hasPickup) {
                    applyPickupView()
                } else {
                    applyDeliveryView()
                }
            }

            DeliveryType.ROOM -> {
                if (establishment.hasRoomService) {

                    applyRoomView(roomServiceTitleString)
                } else {
                    applyDeliveryView()
                }
            }

            else -> {}
        }
        // Registered after the settling step above, so on a first bind the initial check() calls
        // do not emit ChangeDeliveryType. The `apply*` calls inside re-check the id that is
        // already checked, and RadioGroup ignores that, so they do not loop back here.
        binding.rgDeliveryType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                binding.rbTypeDelivery.id -> applyDeliveryView()
                binding.rbTypePickup.id -> applyPickupView()
            }
            // Emitted for every checked change, including an id that matches neither button.
            requestClick?.invoke(CheckoutEvent.ChangeDeliveryType)
        }
    }

    /**
     * Keeps the radio check, the view model type and the visible panel in agreement. The `when`
     * block in `bind` and the radio listener both go through this path.
     */
    private fun applyDeliveryView() {
        binding.rgDeliveryType.check(R.id.rb_type_delivery)
        deliveryViewModel.deliveryType = DeliveryType.DELIVERY
        showDeliveryTypeView()
    }

    private fun applyPickupView() {
        binding.rgDeliveryType.check(R.id.rb_type_pickup)
        deliveryViewModel.deliveryType = DeliveryType.PICKUP
        showPickupTypeView()
    }

    private fun showDeliveryTypeView() {
        binding.rgDeliveryType.visibility = View.VISIBLE
        binding.llRoom.visibility = View.GONE
        binding.clDelivery.visibility = View.VISIBLE
        binding.llPickup.visibility = View.GONE

        // Delivery is the only layout that asks for the delivery sum to be shown; pickup and room
        // both report GONE.
        requestClick?.invoke(CheckoutEvent.DeliverySumVisibility(View.VISIBLE))
    }

    private fun showPickupTypeView() {
        binding.rgDeliveryType.visibility = View.VISIBLE
        binding.llRoom.visibility = View.GONE
        binding.clDelivery.visibility = View.GONE
        binding.llPickup.visibility = View.VISIBLE

        requestClick?.invoke(CheckoutEvent.DeliverySumVisibility(View.GONE))
    }

    private fun applyRoomView(title: String?) {
        deliveryViewModel.deliveryType = DeliveryType.ROOM
        showRoomTypeView(title)
    }

    /**
     * The header text is replaced only when a room-service title exists; otherwise the section
     * title set in `bind` stays. The header's visibility is still governed by `showHeaders`.
     */
    private fun showRoomTypeView(title: String?) {
        if (title != null) {
            binding.tvMethodOfObtainTitle.text = title
        }
        // The radio group is hidden because room service is not a user choice here; it comes from
        // the establishment's `hasRoomService`.
        binding.rgDeliveryType.visibility = View.GONE
        binding.clDelivery.visibility = View.GONE
        binding.llPickup.visibility = View.GONE
        requestClick?.invoke(CheckoutEvent.DeliverySumVisibility(View.GONE))

        binding.llRoom.visibility = View.VISIBLE
    }

    companion object {
        /**
         * Inflates without attaching, since RecyclerView attaches the item itself. The return type
         * is the base ViewHolder, so callers must cast to ReceiveHolder before calling `bind`.
         */
        fun from(
            parent: ViewGroup,
            deliveryViewModel: DeliveryViewModel,
            requestClick: ((CheckoutEvent) -> Unit)?,
        ): RecyclerView.ViewHolder {
            val binding =
                ItemReceiveMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ReceiveHolder(binding.root, deliveryViewModel, requestClick)
        }
    }
}

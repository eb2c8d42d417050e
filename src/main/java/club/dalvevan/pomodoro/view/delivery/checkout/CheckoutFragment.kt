/*
 * Runs the checkout screen: a list of checkout rows, a price summary and a confirm button that
 * places the order. onCreate fetches the activity-scoped DeliveryViewModel and SharedViewModel.
 * The fragment-scoped CheckoutViewModel holds the time range and the starting list of rows.
 * Observers registered in onViewCreated react to DeliveryViewModel data. An establishment arriving
 * builds the time range and the adapter. Date, bonus and payment changes rebuild the matching
 * DeliveryTime or PaymentMethod rows and submit a new list. Success and error events drive the
 * loader, the button and navigation. Confirming first checks that a usable time range exists.
 */
package club.dalvevan.pomodoro.view.delivery.checkout

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import club.dalvevan.pomodoro.R
import club.dalvevan.pomodoro.config.ConfigHelper
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.databinding.FragmentCheckoutBinding
import club.dalvevan.pomodoro.delivery.view.navigateTo
import club.dalvevan.pomodoro.models.DeliveryType
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.PaymentMethodType
import club.dalvevan.pomodoro.usecases.ErrorHandler
import club.dalvevan.pomodoro.usecases.library.base.usecases.setOnOneClickListener
import club.dalvevan.pomodoro.usecases.library.customviews.SpaceItemDivider
import club.dalvevan.pomodoro.utils.ViewFormatHelper
import club.dalvevan.pomodoro.view.TemplateBeautyDialogHelper
import club.dalvevan.pomodoro.view.delivery.checkout.payment.PaymentEvent
import club.dalvevan.pomodoro.view.delivery.checkout.payment.PaymentMethodsType
import club.dalvevan.pomodoro.view.delivery.checkout.payment.UpdateCheckoutEvent
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.DeliveryTimeAlpha
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.DeliveryTimePickerBuilder
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.EstablishmentWorkTimeRange
import club.dalvevan.pomodoro.view.establishment.changeEstablishment.ChangeEstablishmentFragment
import club.dalvevan.pomodoro.view.fragments.Toolbar
import club.dalvevan.pomodoro.viewmodel.ChangeValidationStatus
import club.dalvevan.pomodoro.viewmodel.CheckoutViewModel
import club.dalvevan.pomodoro.viewmodel.DeliveryViewModel
import club.dalvevan.pomodoro.viewmodel.SharedViewModel
import club.dalvevan.pomodoro.viewmodel.ViewModelFactory
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.google.android.material.internal.ViewUtils
import dagger.android.support.DaggerFragment
import java.util.Date
import javax.inject.Inject

class CheckoutFragment : DaggerFragment(), Toolbar {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var formatHelper: ViewFormatHelper

    @Inject
    lateinit var generalConfig: GeneralConfig

    @Inject
    lateinit var configHelper: ConfigHelper

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var templateBeautyDialogHelper: TemplateBeautyDialogHelper

    /**
     * Both view models are scoped to the activity, so their state outlives this fragment and is
     * shared with any screen in the same activity that asks for them.
     */
    private lateinit var deliveryViewModel: DeliveryViewModel
    private lateinit var sharedViewModel: SharedViewModel
    /**
     * Scoped to this fragment and created through the default factory, not viewModelFactory.
     */
    private val checkoutViewModel: CheckoutViewModel by viewModels()

    /**
     * Assigned in onCreateView, added in onResume and removed in onPause, so it is always
     * initialized before use.
     */
    private lateinit var keyboardListener: OnGlobalLayoutListener
    /**
     * Kept so the open picker can be closed when the time range stops being usable or the view is
     * destroyed.
     */
    private var timePickerDialog: SingleDateAndTimePickerDialog.Builder? = null
    /**
     * Guards navigation against repeated taps; reset 800 ms after a navigation starts.
     */
    private var isTransitionInProgress = false

    /**
     * Cleared in onDestroyView, and every access goes through a safe call. Late callbacks such as
     * dialog listeners or posted runnables therefore do nothing once the view is gone.
     */
    private var _binding: FragmentCheckoutBinding? = null
    private val binding get() = _binding

    /**
     * Not cleared with the binding, so a recreated view reattaches the same adapter and its
     * current rows in initCheckoutRv.
     */
    private var checkoutAdapter: CheckoutAdapter? = null

    //region lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        sharedViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[SharedViewModel::class.java]

        deliveryViewModel =
            ViewModelProvider(requireActivity(), viewModelFactory)[DeliveryViewModel::class.java]
        // Called in onCreate, so these run once per fragment instance rather than on every view
        // recreation.
        deliveryViewModel.listenEstablishmentChanges()
        deliveryViewModel.validateUserData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCheckoutBinding.inflate(inflater)

        val mainContainer = requireActivity().findViewById<View>(R.id.main_container)
        // Hide the checkout summary while the soft keyboard takes up the screen
        keyboardListener = OnGlobalLayoutListener {
            // When the soft keyboard resizes the window, the container shrinks while the root view
            // keeps its height. On a density-3 screen the 200 dp threshold is 600 px, so a gap
            // larger than that counts as the keyboard being open.
            val heightDiff = mainContainer.rootView.height - mainContainer.height

            if (heightDiff > ViewUtils.dpToPx(requireContext(), 200)) {
                binding?.clCheckout?.visibility = View.GONE
            } else {
                binding?.clCheckout?.visibility = View.VISIBLE
            }
        }
        binding?.fragmentCheckoutToolbar?.let { toolbar ->
            initToolbar(toolbar, resources.getString(R.string.confirm_nav_title), false, true)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        binding?.btnConfirm?.setOnOneClickListener{ confirmOrder() }
    }
    //endregion

    //region order data
    private fun initData(establishment: EstablishmentDeliveryObject) {
        // A missing delivery config leaves callback false.
        val deliveryConfig = generalConfig.pages.viewsConfig.delivery
        with(deliveryViewModel) {
            callback = deliveryConfig?.callback ?: false
            // An empty or null list falls back to a null payment type and id.
            paymentType = establishment.paymentTypes?.firstOrNull()?.paymentType
            paymentId = establishment.paymentTypes?.firstOrNull()?.id
        }
    }

    private fun confirmOrder() {
        // Without a usable time range no order is sent; the user gets the DELIVERY_NOT_WORKING
        // dialog instead.
        if (!checkoutViewModel.timeRangeIsReady) {
            CheckoutDialogHelper(this).showValidationStatusDialog(ChangeValidationStatus.DELIVERY_NOT_WORKING)
            return
        }
        // The button stays disabled and the loader shown until the success or error observers
        // restore them.
        binding?.btnConfirm?.isEnabled = false
        binding?.pbLoader?.visibility = View.VISIBLE
        // Sends the rows as the adapter currently holds them; this is null if the adapter has not
        // been created yet.
        deliveryViewModel.onConfirmClicked(checkoutAdapter?.currentList)
    }

    private fun changeValidation() {
        // The cash check looks only at the establishment's first payment type, and only for
        // delivery orders.
        val isCash =
            deliveryViewModel.deliveryType == DeliveryType.DELIVERY && deliveryViewModel.currentEstablishmentEvent.value?.paymentTypes?.firstOrNull()?.paymentType == PaymentMethodType.CASH

        if (isCash) {
            val selectedPaymentType = deliveryViewModel.currentEstablishmentEvent.value?.paymentTypes?.firstOrNull { it.isSelected }?.paymentType
            // isCash has already shown that the list has a cash first element, so the first()
            // fallback below always has an element to return.
            if (selectedPaymentType != null) {
                deliveryViewModel.paymentType = selectedPaymentType
                checkChangeValid()
            } else {
                deliveryViewModel.paymentType = deliveryViewModel.currentEstablishmentEvent.value?.paymentTypes?.first()?.paymentType
                checkChangeValid()
            }
        } else {
            // Non-cash or pickup orders need no change validation, so the button is simply
            // enabled.
            updateConfirmBtnStatus(true)
        }
    }

    //endregion

    //region observers
    private fun setObservers() {
        // Fires on every establishment emission. initCheckoutRv creates the adapter only once and
        // refreshes sums and time ranges on later calls.
        deliveryViewModel.currentEstablishmentEvent.observe(viewLifecycleOwner) {
            initData(it)
            initCheckoutRv(it)
        }
        deliveryViewModel.changeValidation.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let { status ->
                if (status != ChangeValidationStatus.OK) {
                    binding?.pbLoader?.visibility = View.GONE
                    checkChangeValid()
                    CheckoutDialogHelper(this).showValidationStatusDialog(status)
                }
            }
        }

        deliveryViewModel.deliveryDate.observe(viewLifecycleOwner) { date ->
            date ?: return@observe
            val deliveryTime =
                checkoutAdapter?.currentList?.firstOrNull { it is DeliveryTime } as? DeliveryTime
                    ?: return@observe

            // The stored text is compared with the today-format rendering of the new date. A row
            // filled with the other format therefore always counts as needing an update.
            val needsUpdate = deliveryTime.deliveryTime != checkoutViewModel.todayFormat.format(date)
            if (needsUpdate) {
                // The first fill writes into the existing row in place. Later changes refresh the
                // range and submit copies with the new text.
                if (deliveryTime.deliveryTime == null) {
                    deliveryTime.deliveryTime = formatDeliveryDate(date)
                } else {
                    updateTimeRange()
                    checkoutAdapter?.submitList(
                        checkoutAdapter?.currentList?.map { item ->
                            if (item is DeliveryTime) {
                                item.copy(deliveryTime = formatDeliveryDate(date))
                            } else item
                        }?.toMutableList()
                    )
                }
            }
        }

        deliveryViewModel.maxBonusAmountLD.observe(viewLifecycleOwner) { maxBonusAmount ->
            updateCheckoutList(PaymentEvent.MaxBonusAmountLD(maxBonusAmount))
        }

        deliveryViewModel.basketChanged.observe(viewLifecycleOwner) {
            // Product IDs are recomputed only for a non-empty basket, but the sums are refreshed
            // either way.
            if (it.isNotEmpty()) deliveryViewModel.productIDs = deliveryViewModel.getProductIDs(it)
            fillSum()
        }

        // The three handlers serve, in order, the loader, server errors and internal errors. The
        // two error handlers re-enable the button so the user can retry.
        deliveryViewModel.checkoutErrorEvent.observe(viewLifecycleOwner, {
            binding?.pbLoader?.visibility = View.GONE
        }, {
            errorHandler.handleAllServerErrors(it)
            binding?.btnConfirm?.isEnabled = true
            // Passes the server error code to the view model so it can react to that specific
            // failure.
            deliveryViewModel.onCheckoutError(it.errorCode)
        }, {
            errorHandler.handleInternalError(it)
            binding?.btnConfirm?.isEnabled = true
        })

        deliveryViewModel.checkoutSuccessEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled()?.let {
                val paymentRef = deliveryViewModel.orderIsCreated.value?.payment?.paymentRef

                // Without a payment reference the order is finished here. The confirmation dialog
                // pops back on its action. With a reference, the created order goes to the payment
                // screen under "linkKey".
                if (paymentRef.isNullOrEmpty()) {
                    binding?.pbLoader?.visibility = View.GONE
                    binding?.btnConfirm?.isEnabled = true

                    // Returning exits the whole observer. The button was already re-enabled just
                    // above, so skipping the last line changes nothing.
                    val activity = activity ?: return@observe
                    templateBeautyDialogHelper.getOrderConfirmDialog(activity) { findNavController().popBackStack() }
                        .show(childFragmentManager, "CheckoutSuccessDialog")
                    deliveryViewModel.createOrderComplete()
                } else {
                    val bundle = Bundle()
                    bundle.putParcelable("linkKey", deliveryViewModel.orderIsCreated.value)
                    findNavController().navigateTo(R.id.action_checkoutFragment_to_PaymentFragment, bundle)
                }
            }
            // Runs for every emission, including ones whose content was already handled.
            binding?.btnConfirm?.isEnabled = true
        }

        deliveryViewModel.updateCheckout.observe(viewLifecycleOwner) {
            // Every emission is expected to be UpdateCheckoutEvent.Update; the cast throws for any
            // other value.
            updateCheckoutList(PaymentEvent.UpdateCheckout((it as UpdateCheckoutEvent.Update).id))

            if (deliveryViewModel.paymentType == PaymentMethodType.CASH) checkChangeValid()
            else updateConfirmBtnStatus(true)
        }

        deliveryViewModel.userDataBonuses.observe(viewLifecycleOwner) { userDataBonuses ->
            updateCheckoutList(PaymentEvent.UserDataBonuses(userDataBonuses))
        }
    }

    /**
     * Rebuilds only PaymentMethod rows. For bonus events, each value arriving is paired with the
     * latest value of the other LiveData, so whichever comes second produces a complete Bonus. A
     * row without a bonus gets a new Bonus.
     */
    private fun updateCheckoutList(event: PaymentEvent) {
        val updatedList = checkoutAdapter?.currentList?.map { item ->
            if (item is PaymentMethod) {
                when (event) {
                    is PaymentEvent.UpdateCheckout -> item.copy(
                        selectedPaymentId = event.paymentId,
                        deliveryType = deliveryViewModel.deliveryType
                    )
                    is PaymentEvent.UserDataBonuses -> {
                        val updatedBonus = item.bonus?.copy(userDataBonuses = event.userDataBonuses,
                            maxBonusAmount = deliveryViewModel.maxBonusAmountLD.value)
                            ?: PaymentMethodsType.Bonus(event.userDataBonuses, deliveryViewModel.maxBonusAmountLD.value)
                        item.copy(bonus = updatedBonus)
                    }
                    is PaymentEvent.MaxBonusAmountLD -> {
                        val updatedBonus = item.bonus?.copy(userDataBonuses = deliveryViewModel.userDataBonuses.value,
                            maxBonusAmount = event.maxBonusAmount)
                            ?: PaymentMethodsType.Bonus(deliveryViewModel.userDataBonuses.value, event.maxBonusAmount)
                        item.copy(bonus = updatedBonus)
                    }
                }
            } else item
        }?.toMutableList()

        // With no adapter yet the event is dropped; rows built later read the view model
        // themselves.
        checkoutAdapter?.submitList(updatedList)
    }
    //endregion

    //region time picker
    private fun updateTimeRange() {
        // The range is recomputed because time moves on. Once no slot remains, the time rows are
        // dimmed and the view model's date job is stopped.
        checkoutViewModel.timeRangeHolder?.updateTimeRange()
        if (!checkoutViewModel.timeRangeIsReady) {
            disableTimeElements()
            deliveryViewModel.stopDeliveryDateJob()
        }
    }

    /**
     * The callback's argument is ignored; the picker is built from the time range held in
     * checkoutViewModel.
     */
    private fun showTimePickerEvent() = deliveryViewModel.getCurrentEstab(callback = { _ ->
        checkoutViewModel.timeRangeHolder?.let { timeRange ->
            timeRange.updateTimeRange()

            // Leaves only the callback lambda, so no picker opens when no slot is available.
            if (!checkoutViewModel.timeRangeIsReady) return@getCurrentEstab
            timePickerDialog = null

            binding?.root?.context?.let { context ->
                timePickerDialog = DeliveryTimePickerBuilder(context, timeRange).apply {
                    // Opens on the currently chosen date when there is one.
                    deliveryViewModel.deliveryDate.value?.let { defaultDate(it) }
                    listener { date -> selectDeliveryDate(date) }
                    display()
                }
            }
        }
    })
    //endregion

    //region recyclerview adapter
    private fun initCheckoutRv(establishment: EstablishmentDeliveryObject) {
        // A missing offset falls back to 30, the same default updateDeliveryTimeView uses.
        deliveryViewModel.timeOffset = deliveryViewModel.deliveryTimeOffset ?: 30
        changeValidation()
        fillSum()
        updateDeliveryTimeView(establishment)
        // Three cases. On first run, the list and adapter are built. When a recreated view has an
        // adapter that survived, the adapter is reattached. When one is already attached, nothing
        // more is done.
        if (binding?.checkoutRv?.adapter == null && checkoutAdapter == null) {
            checkoutViewModel.createCheckoutList(generalConfig.pages.viewsConfig, establishment)
            // A decoration is added only when an adapter is attached to a fresh RecyclerView, so
            // each view gets exactly one.
            binding?.checkoutRv?.addItemDecoration(SpaceItemDivider())

            checkoutAdapter = CheckoutAdapter(
                establishment,
                ::checkoutClickEvent,
                deliveryViewModel,
                generalConfig
            )

            binding?.checkoutRv?.adapter = checkoutAdapter
            checkoutAdapter?.submitList(checkoutViewModel.checkoutTypesList)

        } else if (binding?.checkoutRv?.adapter == null && checkoutAdapter != null) {
            binding?.checkoutRv?.addItemDecoration(SpaceItemDivider())
            binding?.checkoutRv?.adapter = checkoutAdapter
            // Resubmits the rows the surviving adapter already held, so choices made before the
            // view was destroyed are kept.
            checkoutAdapter?.submitList(checkoutAdapter?.currentList)
        }
    }
    private fun navigateToDeliveryDestinationFragment() {
        // A second tap within 800 ms of a navigation is ignored.
        if (isTransitionInProgress) return
        isTransitionInProgress = true

        view?.postDelayed({ isTransitionInProgress = false }, 800)
        findNavController().navigateTo(R.id.action_checkoutFragment_to_deliveryDestinationFragment)
    }
    /**
     * Passed to the adapter as its click callback; each row event is routed to the matching screen
     * action.
     */
    fun checkoutClickEvent(event: CheckoutEvent) {
        when (event) {
            is CheckoutEvent.ChangeDeliveryType -> {
                // A delivery type change affects the fees and the time ranges (delivery times or
                // working hours). It also changes the payment rows and the change check, so all
                // four are refreshed.
                fillSum()
                deliveryViewModel.currentEstablishmentEvent.value?.let { updateDeliveryTimeView(it) }
                updatePaymentTypes()
                checkChangeValid()
            }
            is CheckoutEvent.ToDeliveryDestinationFragment -> navigateToDeliveryDestinationFragment()
            is CheckoutEvent.DeliverySumVisibility -> binding?.llDeliverySum?.visibility =
                event.state
            is CheckoutEvent.UpdateStateBtnConfirm -> updateConfirmBtnStatus(event.state)
            is CheckoutEvent.ShowTimePicker -> showTimePickerEvent()
            is CheckoutEvent.NavigateToChangeEstablishment -> navigateToChangeEstablishment()
        }
    }

    private fun updatePaymentTypes() {
        val updatedList = checkoutAdapter?.currentList?.map { item ->
            if (item is PaymentMethod) item.copy(deliveryType = deliveryViewModel.deliveryType) else item
        }?.toMutableList()

        checkoutAdapter?.submitList(updatedList)
    }

    private fun checkChangeValid() {
        // Change validation applies only to cash orders for delivery; every other combination
        // enables the button.
        val isCashPayment = deliveryViewModel.paymentType == PaymentMethodType.CASH
        when {
            isCashPayment && deliveryViewModel.deliveryType == DeliveryType.DELIVERY ->
                updateConfirmBtnStatus(
                    deliveryViewModel.changeValidation(deliveryViewModel.change) ==
                            ChangeValidationStatus.OK
                )
            else -> updateConfirmBtnStatus(true)
        }
    }

    private fun updateConfirmBtnStatus(state: Boolean) {
        binding?.btnConfirm?.isEnabled = state
    }
    //endregion

    //region timer picker
    private fun updateDeliveryTimeView(establishment: EstablishmentDeliveryObject) {
        val timeOffset = deliveryViewModel.deliveryTimeOffset ?: 30
        // Delivery orders use the establishment's delivery slots; other orders use its working
        // hours.
        val timeRanges = if (deliveryViewModel.isDelivery) establishment.deliveryTimesList
        else establishment.workingTimes

        checkoutViewModel.timeRangeHolder =
            EstablishmentWorkTimeRange(timeRanges, timeOffset)

        // When slots exist, a chosen date outside them is moved to the earliest slot. Then the
        // date job starts and the latest allowed date is stored. That is the range's maxTime, or
        // the establishment's delivery end time when that is null.
        if (checkoutViewModel.timeRangeIsReady) {
            checkoutViewModel.timeRangeHolder?.let {
                if (!it.isDateInRange(deliveryViewModel.deliveryDate.value)) {
                    it.minTime?.let { minDate ->
                        selectDeliveryDate(minDate)
                    }
                }
            }
            deliveryViewModel.startDeliveryDateJob(checkoutViewModel.timeRangeHolder)
            deliveryViewModel.deliveryMaxDate =
                checkoutViewModel.timeRangeHolder?.maxTime ?: establishment.deliveryTime.endTime
        } else {
            // No usable slot: the chosen date is cleared and the time rows are dimmed.
            deliveryViewModel.deliveryDate.value = null
            disableTimeElements()
        }
    }

    private fun disableTimeElements() {
        // Any open picker is closed first, so an unavailable time cannot be picked.
        timePickerDialog?.close()

        checkoutAdapter?.submitList(
            checkoutAdapter?.currentList?.map { item ->
                if (item is DeliveryTime) {
                    item.copy(
                        alphaViews = DeliveryTimeAlpha(0.35f, 0.7f),
                    )
                } else item
            }?.toMutableList()
        )
    }

    private fun selectDeliveryDate(date: Date?) {
        // A null date keeps the previous choice.
        if (date != null) {
            deliveryViewModel.deliveryDate.value = date
        }
    }

    private fun formatDeliveryDate(date: Date): String {
        // Dates on the current day use todayFormat; any other day uses timeFormat.
        return if (DateUtils.isToday(date.time)) {
            checkoutViewModel.todayFormat.format(date)
        } else {
            checkoutViewModel.timeFormat.format(date)
        }
    }
    //endregion

    //region checkout sum
    private fun fillSum() {
        binding?.apply {
            tvDeliverySum.text = formatHelper.formatPrice(deliveryViewModel.deliveryCost)
            tvTotalSum.text = formatHelper.formatPrice(deliveryViewModel.totalSum)
            tvBonus.text = formatHelper.formatSpentMoney(deliveryViewModel.bonusAmount)
            tvSum.text = formatHelper.formatPrice(deliveryViewModel.sum)
            tvDiscountSum.text = formatHelper.formatSpentMoney(deliveryViewModel.discountSum)

            val totalDiscountSum = deliveryViewModel.totalDiscountSum
            // The total discount row appears only for a positive amount; zero or negative hides
            // it.
            if (totalDiscountSum > 0.0) {
                tvTotalDiscountSum.text = formatHelper.formatPrice(totalDiscountSum)
                llTotalDiscountSum.visibility = View.VISIBLE
            } else {
                llTotalDiscountSum.visibility = View.GONE
            }
        }
    }
    //endregion

    //region change establishment
    private fun navigateToChangeEstablishment() {
        // Changing the establishment is available only when the config's deliveryIsNetwork flag is
        // set. With no current establishment, the bundle passed is null.
        if (!generalConfig.deliveryIsNetwork) return
        findNavController().navigateTo(
            R.id.action_checkoutFragment_to_changeEstablishmentFragment,
            deliveryViewModel.currentEstablishment?.let { ChangeEstablishmentFragment.getBundle(it.id) }
        )
    }
    //endregion

    //region keyboard
    override fun onResume() {
        super.onResume()
        requireActivity().findViewById<View>(R.id.main_container).viewTreeObserver.apply {
            addOnGlobalLayoutListener(keyboardListener)
        }
    }

    override fun onPause() {
        super.onPause()
        // Removed in onPause, so the listener only runs while the fragment is in the foreground
        // and is never registered twice.
        requireActivity().findViewById<View>(R.id.main_container).viewTreeObserver.apply {
            removeOnGlobalLayoutListener(keyboardListener)
        }
    }
    //endregion

    override fun onDestroyView() {
        super.onDestroyView()

        // The picker is closed before the binding it was built from goes away.
        timePickerDialog?.close()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // Order data is cleared when the fragment is destroyed, not when its view is. It therefore
        // survives a trip to another screen and back.
        deliveryViewModel.clearOrderData()
    }
}

/*
 * Drives the delivery basket and checkout, keeping the chosen establishment, delivery type,
 * address, payment, bonus and delivery date, and publishing them to screens through LiveData.
 * Basket actions go through BasketManager, and their results come back to the private handlers at
 * the end. Those handlers update basketChanged, basketLoaded and the error LiveData.
 * getCurrentEstab loads the basket first when it is empty, then the establishments list, then
 * picks one establishment and fetches its full data. On confirm, validateChanged checks the stored
 * state, createOrderFromInput builds an OrderObject from the stored fields and the user's input,
 * and postNewOrder sends it. The sums are not stored: each read derives them from BasketManager,
 * the current establishment and the user's discount.
 */
package club.dalvevan.pomodoro.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import club.dalvevan.pomodoro.Constants
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.delivery.model.sortedByDistance
import club.dalvevan.pomodoro.delivery.model.updateDistance
import club.dalvevan.pomodoro.model.network.dtos.UserDataObjectResponse
import club.dalvevan.pomodoro.model.network.dtos.UserDiscount
import club.dalvevan.pomodoro.model.repository.UserDataRepository
import club.dalvevan.pomodoro.models.AddItemToBasketResponseObject
import club.dalvevan.pomodoro.models.AddressObject
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.DeliveryCostInfo
import club.dalvevan.pomodoro.models.DeliveryType
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.OrderCutlery
import club.dalvevan.pomodoro.models.OrderDelivery
import club.dalvevan.pomodoro.models.OrderObject
import club.dalvevan.pomodoro.models.OrderResponseObject
import club.dalvevan.pomodoro.models.PaymentMethodType
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.network.interactors.DeliveryRemoteInteractor
import club.dalvevan.pomodoro.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pomodoro.repository.analytics.IAnalyticsLogger
import club.dalvevan.pomodoro.usecases.RxEvent
import club.dalvevan.pomodoro.usecases.library.base.usecases.Event
import club.dalvevan.pomodoro.usecases.library.base.usecases.RxBusBehaviour
import club.dalvevan.pomodoro.usecases.library.base.usecases.SingleLiveEvent
import club.dalvevan.pomodoro.usecases.library.base.util.toBoolean
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceError
import club.dalvevan.pomodoro.usecases.library.repository.repository.DataSourceResponse
import club.dalvevan.pomodoro.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.pomodoro.view.delivery.checkout.CheckoutType
import club.dalvevan.pomodoro.view.delivery.checkout.Comment
import club.dalvevan.pomodoro.view.delivery.checkout.Cutlery
import club.dalvevan.pomodoro.view.delivery.checkout.PersonsCount
import club.dalvevan.pomodoro.view.delivery.checkout.payment.UpdateCheckoutEvent
import club.dalvevan.pomodoro.view.delivery.checkout.timepicker.EstablishmentWorkTimeRange
import club.dalvevan.pomodoro.view.delivery.managers.BasketManager
import com.google.android.gms.maps.model.LatLng
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.ticker
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * basketManager and restaurantRemoteInteractor are public; the other collaborators are private.
 */
class DeliveryViewModel @Inject constructor(
    val basketManager: BasketManager,
    private val deliveryRemoteInteractor: DeliveryRemoteInteractor,
    private val userDataRepository: UserDataRepository,
    private val generalConfig: GeneralConfig,
    private val analytics: IAnalyticsLogger,
    val restaurantRemoteInteractor: RestaurantRemoteInteractor
) : BaseViewModel() {


    /**
     * Minutes added to the current time for the minimum delivery date when neither the delivery
     * zone nor the establishment gives an offset; it is also passed to validateTime.
     */
    var timeOffset: Int = 0
    /**
     * Set by the ticker job or by the screen; null means the order is sent without expectedAt.
     */
    val deliveryDate = MutableLiveData<Date?>(null)
    /**
     * The current time plus the delivery offset, recomputed on every tick of the delivery date
     * job.
     */
    val deliveryMinDate = MutableLiveData<Date>()
    var deliveryMaxDate: Date? = null
    /**
     * Kept so a restart or stop cancels the running ticker.
     */
    private var deliveryDateJob: Job? = null
    /**
     * paymentType and paymentId are set together by setSelectedPayment; the order sends paymentId,
     * or 0 when none is chosen.
     */
    var paymentType: PaymentMethodType? = null
    var paymentId: Int? = null
    /**
     * Each basketChanged() call posts a new ArrayList copy of the basket, not the manager's own
     * list.
     */
    val basketChanged = MutableLiveData<ArrayList<BasketItem>>()
    val itemUpdated = MutableLiveData<Event<Int>>()
    val itemDeleted = MutableLiveData<Event<Int>>()
    val basketLoaded = MutableLiveData<ArrayList<BasketItem>>()
    /**
     * Receives basket load failures and also establishment data failures when no establishment is
     * held.
     */
    val basketLoadError = ResponseErrorLiveData()
    /**
     * Receives failures from adding, updating, deleting and clearing basket items.
     */
    val basketItemError = ResponseErrorLiveData()
    /**
     * Recommended products that are not in the basket; loadProductsDetails also reuses it as a
     * cache.
     */
    val productsDetails = MutableLiveData<List<ProductData>>()
    val orderIsCreated = MutableLiveData<OrderResponseObject?>()
    /**
     * Replaced only when establishments load successfully. Choosing an establishment, delivery
     * type checks and the single or nearest establishment lookups all read it.
     */
    var establishmentsList = arrayListOf<EstablishmentDeliveryObject>()
    val orderByIdEvent = MutableLiveData<OrderDelivery?>()
    val currentEstablishmentEvent = MutableLiveData<EstablishmentDeliveryObject>()
    /**
     * The user's balance, truncated to Int.
     */
    val userDataBonuses: SingleLiveEvent<Int> = SingleLiveEvent()
    val userDiscount: MutableLiveData<UserDiscount?> = MutableLiveData()
    val checkoutSuccessEvent = MutableLiveData<Event<Boolean>>()
    val checkoutErrorEvent = ResponseErrorLiveData()
    /**
     * Holds the failed status when a confirm does not pass validateChanged.
     */
    val changeValidation = MutableLiveData<Event<ChangeValidationStatus>>()
    val updateCheckout = MutableLiveData<UpdateCheckoutEvent>()
    /**
     * first tells whether the next tap on the product card's button is the first one; second is
     * the time of the last accepted tap.
     */
    val clickLiveData = MutableLiveData<Pair<Boolean, Long>>()

    /**
     * Null makes isViewOnly true and sends restaurantId 0 in an order.
     */
    var currentEstablishment: EstablishmentDeliveryObject? = null
        private set

    /**
     * DELIVERY by default and again after clearOrderData. setCurrentEstab forces it to whichever
     * type an establishment offers alone.
     */
    var deliveryType = DeliveryType.DELIVERY
    /**
     * Overwritten by a PersonsCount input when an order is built; clearOrderData does not reset
     * it.
     */
    private var pplAmount = 1
    /**
     * Subtracted from totalSum and sent as bonusesAmountUsed; onBonusAmountChanged sets it from
     * text.
     */
    var bonusAmount: Int = 0
    /**
     * Sent as budgetFrom in the order.
     */
    var change: Int = 0
    /**
     * Sent as the order's callback flag; clearOrderData sets it back to false.
     */
    var callback = false
    private val maxChangeSum = 99999
    /**
     * Replaced only through setUserAddress. The floor, apartment and entrance setters change the
     * held object in place.
     */
    var userAddress: AddressObject? = null
        private set
    var comment: String = ""
    /**
     * Sent as the order's products list; the caller fills it, for example from getProductIDs.
     */
    var productIDs: List<Int> = arrayListOf()
    /**
     * For ROOM delivery, the only thing validateChanged checks is that this is not blank.
     */
    var room: String = ""


    // The server reads Latin digits and the Gregorian calendar, whatever the device's locale.
    private val dateTimeFormat = SimpleDateFormat(Constants.orderDateTimeFormat, Locale.US)


    /**
     * True while no establishment is held.
     */
    fun isViewOnly(): Boolean = currentEstablishment?.isMenuViewOnly ?: true

    /**
     * Only stores the value; unlike setCurrentEstab, it neither changes the delivery type nor
     * updates the distance.
     */
    fun setCurrentEstablishment(establishmentDeliveryObject: EstablishmentDeliveryObject?) {
        this.currentEstablishment = establishmentDeliveryObject
    }

    private val isRoomService: Boolean
        get() {
            return deliveryType == DeliveryType.ROOM
        }

    val isUserAddressNeedToSet: Boolean
        get() {
            // True for delivery when there is no address or its mainAddress is null or empty.
            return isDelivery && userAddress?.mainAddress.isNullOrEmpty()
        }

    val isDelivery: Boolean
        get() {
            return deliveryType == DeliveryType.DELIVERY
        }


    /**
     * Pickup uses only the establishment's offset. The other types prefer the offset of the
     * delivery zone containing the user's address and fall back to the establishment's. Null when
     * neither exists.
     */
    val deliveryTimeOffset: Int?
        get() {
            return when (deliveryType) {
                DeliveryType.PICKUP -> {
                    establishmentDeliveryTimeOffset
                }
                else -> {
                    deliveryZoneTimeOffset ?: establishmentDeliveryTimeOffset
                }
            }
        }

    /**
     * True when any basket item carries a warning.
     */
    val basketHasWarning: Boolean
        get() = basketManager.basket.currentBasketList.value.any { it.warning != null }


    private val establishmentDeliveryTimeOffset: Int?
        get() = currentEstablishment?.deliveryTimeOffset?.toInt()

    /**
     * Null when no address is held, when the address gives no LatLng, or when the establishment
     * returns no zone offset.
     */
    private val deliveryZoneTimeOffset: Int?
        get() { return currentEstablishment?.getDeliveryZoneTimeOffset(
            userAddress?.toLatLng()
                ?: return null
        )?.toInt() }

    /**
     * Cancelling the previous job first keeps only one ticker writing the dates.
     */
    fun startDeliveryDateJob(timeRangeHolder: EstablishmentWorkTimeRange? = null) {
        deliveryDateJob?.cancel()

        // The ticker fires at once (zero initial delay) and then every 1000 ms, so the dates
        // refresh immediately and then once a second. consumeEach cancels the ticker when the job
        // is cancelled.
        val ticker = ticker(1000L, 0L)
        deliveryDateJob = viewModelScope.launch {
            ticker.consumeEach {
                withContext(Dispatchers.Main) {
                    // A chosen date is kept while it is not before the minimum date computed on
                    // the previous tick; an earlier or missing one takes that minimum. On the first
                    // tick it becomes null if no minimum date was set yet.
                    deliveryDate.value = deliveryMinDate.value?.let { date ->
                        timeRangeHolder?.validateTime(date, timeOffset)
                        // Example: a minimum of 12:45 keeps a chosen 13:00, and turns a chosen
                        // 12:30 or a missing date into 12:45.
                        deliveryDate.value?.takeIf { !it.before(date) } ?: date
                    }
                    // The minimum is written after the delivery date, so each tick checks the
                    // chosen date against the minimum from one second earlier.
                    deliveryMinDate.value = Calendar.getInstance().run {
                        // The offset is in minutes and falls back to timeOffset when neither the
                        // delivery zone nor the establishment gives one. Example: offset 45 at
                        // 12:00 gives a minimum date of 12:45.
                        add(Calendar.MINUTE, deliveryTimeOffset ?: timeOffset)
                        time
                    }
                }
            }
        }
    }

    /**
     * Clears the date as well, so an order sent afterwards has no expectedAt until the job is
     * started again.
     */
    fun stopDeliveryDateJob() {
        deliveryDateJob?.cancel()
        deliveryDateJob = null
        deliveryDate.value = null
    }

    /**
     * Each successful response resolves the establishment, then applies the user's address,
     * discount and bonuses. A failed or empty response returns from the whole launch, so later
     * emissions of the stream are not read.
     */
    fun validateUserData() {
        viewModelScope.launchSafe({ }) {
            userDataRepository.getOneAsync(viewModelScope).consumeEach { response ->
                if (!response.isSuccessful) return@launchSafe
                val userData = response.result ?: return@launchSafe
                getCurrentEstab(callback = {
                    updateUserDataFromEstablishment(it, userData)
                })
            }
        }
    }

    /**
     * Events without an establishment are ignored. Each call adds one more subscription to the
     * disposables, so it should be called once.
     */
    fun listenEstablishmentChanges() {
        addDisposable(RxBusBehaviour.listen(RxEvent.EventUpdateEstablishment::class.java).subscribe {
            if (it.establishment == null) {
                return@subscribe
            }
            validateUserDataWithEstablishmentId(it.establishment.id)
            // Reload the basket for the newly selected establishment
            loadBasket()
        })
    }

    /**
     * Reads only the first user data response, then fetches the establishment by id and applies
     * the user data to it.
     */
    private fun validateUserDataWithEstablishmentId(establishmentId: Int) {
        viewModelScope.launchSafe({ }) {
            val response = userDataRepository.getOneAsync(viewModelScope).receive()
            if (!response.isSuccessful) return@launchSafe
            val userData = response.result ?: return@launchSafe
            setCurrentEstablishment(establishmentId.toLong()) { establishment ->
                updateUserDataFromEstablishment(establishment, userData)
            }
        }
    }

    val maxBonusAmountLD = MutableLiveData<Int>()

    /**
     * The bonus cap is a percent of the basket sum, capped by the balance. Example: sum 1234.56
     * becomes 1234, 30 percent gives 370.2, truncated to 370; with a balance of 200 the result is
     * 200. A null percent gives 0.
     */
    private fun getMaxBonusAmount(bonusAmountPercent: Int?, userBalance: Double): Int {
        return if (bonusAmountPercent == null) 0
        else {
            val maxAmount = (sum.toInt() * (bonusAmountPercent / 100f)).toInt()
            return if (maxAmount > userBalance) userBalance.toInt() else maxAmount
        }
    }

    /**
     * A held establishment is reused without a network call, though setCurrentEstab still
     * reapplies its delivery type and distance. Otherwise sync finds one, and onErrorCallback runs
     * when none is found.
     */
    fun getCurrentEstab(
        callback: (EstablishmentDeliveryObject) -> Unit = {},
        onErrorCallback: () -> Unit = {}
    ) {
        if (currentEstablishment != null) {
            setCurrentEstab(currentEstablishment!!)
            callback.invoke(currentEstablishment!!)
        } else sync { establishment ->
            if (establishment == null) {
                onErrorCallback.invoke()
                return@sync
            }
            currentEstablishment = establishment
            setCurrentEstab(establishment)
            callback.invoke(establishment)
        }
    }


    /**
     * An establishment with pickup only forces PICKUP, and one with delivery only forces DELIVERY.
     * When it offers both, the user's current choice stays.
     */
    fun setCurrentEstab(establishment: EstablishmentDeliveryObject) {
        currentEstablishment = establishment
        when {
            establishment.hasPickupOnly -> deliveryType = DeliveryType.PICKUP
            establishment.hasDeliveryOnly -> deliveryType = DeliveryType.DELIVERY
            else -> Unit
        }
        updateEstablishmentDistance()
    }

    /**
     * The callback runs only from onSuccess; no error branch is passed here.
     */
    fun setCurrentEstablishment(
        establishmentId: Long,
        callback: (EstablishmentDeliveryObject) -> Unit = {}
    ) {
        viewModelScope.launchSafe {
            restaurantRemoteInteractor.getRestaurantById(establishmentId.toInt()).getResultSafe(
                onSuccess = { establishment ->
                    setCurrentEstab(establishment)
                    callback.invoke(establishment)
                }
            )
        }
    }

    /**
     * The distance update only takes effect while the establishment's distance is still 0f.
     */
    fun setUserAddress(addressObject: AddressObject) {
        userAddress = addressObject
        updateEstablishmentDistance()
    }


    /**
     * The floor, apartment and entrance setters do nothing while no address is held.
     */
    fun setUserFloor(floor: String) {
        userAddress?.floor = floor
    }

    fun setUserApartment(apartment: String) {
        userAddress?.apartment = apartment
    }

    fun setUserEntrance(entrance: String) {
        userAddress?.entrance = entrance
    }

    /**
     * Works on a copy of the held address and stores the copy through setUserAddress. Nothing
     * changes when no address is held.
     */
    fun setLocation(lat: Double?, lng: Double?) {
        val mAddress: AddressObject? = userAddress?.copy()
        mAddress?.lat = lat
        mAddress?.lng = lng
        mAddress?.let { address ->
            setUserAddress(address)
        }
    }


    /**
     * The basket is loaded first when empty because syncWithEstabResult prefers the basket's
     * establishment id. loadBasket runs its callback on failure too, so the sync continues either
     * way.
     */
    private fun sync(callback: (EstablishmentDeliveryObject?) -> Unit = {}) {
        if (basketManager.basket.currentBasketList.value.isNullOrEmpty()) {
            loadBasket { syncWithEstab(callback) }
        } else syncWithEstab(callback)
    }

    /**
     * Loads the establishments list, then hands it to syncWithEstabResult to pick one.
     */
    private fun syncWithEstab(callback: (EstablishmentDeliveryObject?) -> Unit) {
        viewModelScope.launch {
            loadEstablishments {
                syncWithEstabResult(callback, it, deliveryRemoteInteractor, analytics)
            }
        }
    }


    /**
     * A successful response with a null establishment runs no callback. An error falls back to the
     * held establishment in loadEstablishmentDataError.
     */
    private fun loadEstablishmentData(estab: EstablishmentDeliveryObject, callback: (EstablishmentDeliveryObject) -> Unit) {
        viewModelScope.launchSafe {
            restaurantRemoteInteractor.getRestaurantById(estab.id).getResultSafe(
                onSuccess = { establishment ->
                    establishment?.let(callback)
                },
                onError = {
                    loadEstablishmentDataError(callback, it)
                }
            )
        }
    }

    /**
     * Does nothing when no establishment is held or the item has no client id.
     */
    fun onAddProductClicked(basketItem: BasketItem) {
        currentEstablishment?.id?.let { establishmentId ->
            basketItem.clientId?.let { clientID ->
                viewModelScope.launchSafe {
                    basketManager.onAdd(
                        basketItem.product,
                        basketItem.quantity,
                        establishmentId,
                        basketItem.modificationOptions,
                        basketItem.isRecommended,
                        { result: DataSourceResponse<AddItemToBasketResponseObject> ->
                            onAddProductResult(
                                result,
                                clientID,
                                basketItem,
                                errorMessage = { },
                                toast = { }
                            )
                        }
                    ) {
                        // Runs after the manager's add, separately from the result handler, and
                        // republishes the basket.
                        onAddProductDone(it)
                    }
                }
            }
        }
    }

    /**
     * establishmentsList is replaced only on success; a failure leaves the previous list in place.
     */
    fun loadEstablishments(callback: (ArrayList<EstablishmentDeliveryObject>) -> Unit) {
        viewModelScope.launchSafe {
            // Both the error result and a stream error hand the callback an empty list, so the
            // callback always runs once per response.
            // Disposed with the view model, so no callback runs after it is cleared.
            addDisposable(deliveryRemoteInteractor.loadDeliveryEstablishments()
                .subscribe({ response ->
                    response.getResultSafe(
                        onSuccess = { loadEstablishmentsSuccess(it, callback) },
                        onError = { callback(arrayListOf()) }
                    )
                }, {
                    callback(arrayListOf())
                }))

        }
    }

    private suspend fun syncEstablishmentWithBasket(id: Int) {
        viewModelScope.launchSafe {
            restaurantRemoteInteractor.getRestaurantById(id).getResultSafe(onSuccess = {
                syncEstablishmentResult(it)
            })
        }
    }


    /**
     * Checks run in this order and the first failure wins: room text, a missing delivery address,
     * working hours, delivery radius, an empty basket, then the change. Example: a delivery order
     * with no address returns NO_DELIVERY_ADDRESS before the working hours are checked. A null
     * onTime checks against the current time.
     */
    private fun validateChanged(change: Int, onTime: Date?): ChangeValidationStatus {
        if (isRoomService) {
            return if (room.isNotBlank()) ChangeValidationStatus.OK else ChangeValidationStatus.NO_DELIVERY_ADDRESS
        }
        if (isDelivery && userAddress == null) {
            return ChangeValidationStatus.NO_DELIVERY_ADDRESS
        }

        // A missing establishment also fails here, because a null result is not true.
        if (currentEstablishment?.isDeliveryWorking(
                onTime = onTime ?: Date(), deliveryType = deliveryType
            ) != true
        ) {
            return ChangeValidationStatus.DELIVERY_NOT_WORKING
        }

        // Only delivery can be out of radius, and only when the establishment explicitly answers
        // false.
        val outOfRadius =
            isDelivery && currentEstablishment?.isDeliveryAvailable(
                userAddress?.toLatLng() ?: LatLng(
                    0.0,
                    0.0
                )
            ) == false

        if (outOfRadius) {
            return ChangeValidationStatus.OUT_OF_RADIUS
        }


        if (basketManager.basket.isEmpty()) {
            return ChangeValidationStatus.NO_PRODUCTS
        }
        return changeValidation(change)
    }

    fun changeValidation(change: Int): ChangeValidationStatus {
        return when {
            else -> ChangeValidationStatus.OK
        }
    }

    /**
     * The establishment is resolved first, so the checks read it. When none can be found, nothing
     * happens, because no onErrorCallback is passed.
     */
    fun onConfirmClicked(userOrderInput: List<CheckoutType>?) {
        getCurrentEstab({
            // The order is sent only when it passes the checks; otherwise the status is shown.
            val status = validateChanged(change, deliveryDate.value)
            if (status != ChangeValidationStatus.OK) changeValidation.value = Event(status)
            else postNewOrder(userOrderInput)
        })
    }

    /**
     * Only a successful response updates orderByIdEvent; the error branch is empty.
     */
    fun loadOrderById(id: Int) {
        viewModelScope.launchSafe {
            deliveryRemoteInteractor.loadOrderById(id).getResultSafe(
                onSuccess = { loadOrderByIdResult(it) },
                onError = { }
            )
        }
    }


    /**
     * createOrderFromInput runs inside the launch, so a thrown exception from building or sending
     * the order reaches postNewOrderError with code -1. An error response goes to
     * postNewOrderFailed instead.
     */
    private fun postNewOrder(userOrderInput: List<CheckoutType>?) {
        viewModelScope.launchSafe({
            postNewOrderError(it)
        }) {
            deliveryRemoteInteractor.createOrder(
                createOrderFromInput(userOrderInput)
            ).getResultSafe(
                onSuccess = { postNewOrderResult(it) },
                onError = { postNewOrderFailed(it) }
            )
        }
    }

    /**
     * PersonsCount and Comment inputs overwrite the stored pplAmount and comment, so they persist
     * after the order. For cutlery, only the items marked selected in the input's establishment
     * are sent, with their quantities.
     */
    private fun createOrderFromInput(userOrderInput: List<CheckoutType>?): OrderObject {
        val cutlery = mutableListOf<OrderCutlery>()
        userOrderInput?.forEach { item ->
            when (item) {
                is PersonsCount -> {
                    pplAmount = item.personCount
                }
                is Cutlery -> {
                    item.establishmentDeliveryObject.cutleryCategories?.forEach {
                        it.cutleries.forEach {
                            if (it.isSelected.toBoolean()) {
                                cutlery.add(OrderCutlery(id = it.id, quantity = it.quantity))
                            }
                        }
                    }
                }
                is Comment -> {
                    comment = item.comment
                }
                else -> {}
            }
        }
        // Missing values get defaults: restaurantId and paymentMethod become 0 and the detail
        // fields become empty strings. address and house may be null, deliveryZoneId is null
        // without coordinates, and expectedAt is null without a date.
        return OrderObject(
            restaurantId = currentEstablishment?.id ?: 0,
            deliveryType = deliveryType,
            deliveryZoneId = userAddress?.toLatLng()?.let { currentEstablishment?.getDeliveryZoneId(it) },
            callback = callback,
            paymentMethod = paymentId ?: 0,
            comment = comment,
            budgetFrom = change,
            expectedAt = getTime(dateTimeFormat),
            products = productIDs,
            address = userAddress?.street,
            house = userAddress?.home,
            entrance = userAddress?.entrance ?: "",
            floor = userAddress?.floor ?: "",
            flat = userAddress?.apartment ?: "",
            peopleAmount = pplAmount,
            coords = userAddress?.coords ?: "",
            sum = sum,
            bonusesAmountUsed = bonusAmount.toDouble(),
            deliveryCost = deliveryCost,
            cutleries = cutlery,
            sourceType = Constants.orderFromValue,
            appDomain = "https://payments.shop.example",
            postalCode = userAddress?.postalCode ?: ""
        )
    }

    /**
     * Exceptions thrown during the delete are logged and the basket is reloaded.
     */
    fun onDeleteClicked(item: BasketItem) {
        viewModelScope.launchSafe({
            onDeleteClickedError(it)
        }) {
            basketManager.onDelete(item) { result ->
                onDeleteClickedResult(result, onClean = {})
            }
        }
    }

    /**
     * A null item is ignored.
     */
    fun onUpdateClicked(item: BasketItem?) {
        if (item == null) return
        viewModelScope.launchSafe {
            basketManager.onUpdate(item) { result ->
                onUpdateClickedResult(result, toast = {})
            }
        }
    }

    /**
     * The basket is republished before the result is checked. On error it is reloaded from the
     * server so it matches again, and the error is posted.
     */
    private fun onUpdated(response: DataSourceResponse<BasketItem>) {
        basketChanged()
        response.getResultSafe(
            onSuccess = {
            },
            onError = {
                loadBasket()
                basketItemError.value = it
            }
        )
    }


    /**
     * The chosen payment type is dropped before the clear; remote is passed on to the manager
     * unchanged.
     */
    fun onClearClicked(
        remote: Boolean = true,
        callback: (DataSourceResponse<Unit>) -> Unit = {}
    ) {
        viewModelScope.launchSafe {
            paymentType = null
            basketManager.onClear(remote) { response ->
                onClearClickedResult(callback, response, onClean = { })
            }
        }
    }

    /**
     * The basket is cleared with remote false, then the order fields are reset and the completion
     * is logged.
     */
    fun createOrderComplete() {
        onClearClicked(remote = false)
        clearOrderData()
        analytics.orderComplete()
    }

    /**
     * pplAmount, paymentId, productIDs and the address itself are kept. Only the address's
     * apartment, floor and entrance are blanked, and the delivery date job is stopped.
     */
    fun clearOrderData() {
        bonusAmount = 0
        maxBonusAmountLD.value = 0

        change = 0
        comment = ""
        callback = false
        userAddress?.apartment = ""
        userAddress?.floor = ""
        userAddress?.entrance = ""
        stopDeliveryDateJob()
        room = ""
        currentEstablishment?.paymentTypes?.forEach {
            it.isSelected = false
        }
        deliveryType = DeliveryType.DELIVERY
    }


    /**
     * The callback gets the response after the LiveData are updated, on success and on failure
     * alike.
     */
    fun loadBasket(
        callback: (DataSourceResponse<ArrayList<BasketItem>>) -> Unit = {}
    ) {
        viewModelScope.launchSafe {
            basketManager.loadBasket { response ->
                loadBasketResult(callback, response, onGetDelivery = { }, onClean = { })
            }
        }
    }

    /**
     * Only code 406 is handled: the establishment is reloaded from the server and republished.
     * Other codes are ignored.
     */
    fun onCheckoutError(errorCode: Int) {
        when (errorCode) {
            406 -> {
                viewModelScope.launchSafe {
                    getCurrentEstab({
                        onCheckoutErrorResult(it, onUpdated = {})
                    })
                }
            }
        }
    }

    /**
     * A copy is posted, so an observer holding an older list does not see later changes to the
     * manager's list.
     */
    fun basketChanged() {

        basketChanged.value = ArrayList(basketManager.basket.currentBasketList.value)
    }

    /**
     * True only when the basket has items and belongs to another establishment. Example: a basket
     * from establishment 5 with id 7 gives true; an empty basket gives false.
     */
    fun compareEstablishment(establishmentId: Int): Boolean {
        return basketManager.basket.currentBasketList.value.isNotEmpty() && getEstablishmentId() != establishmentId
    }

    /**
     * The callback receives true when the basket is empty.
     */
    fun onRepeatClicked(callback: (Boolean) -> Unit) {
        callback.invoke(basketManager.basket.currentBasketList.value.isEmpty())
    }

    fun getEstablishmentId(): Int {
        return basketManager.basket.establishmentId
    }


    fun getPplAmount() = pplAmount
    fun setPplAmount(count: Int) {
        pplAmount = count
    }

    /**
     * Items without an id are skipped, so the result can be shorter than the input.
     */
    fun getProductIDs(item: ArrayList<BasketItem>): ArrayList<Int> {
        val ids = arrayListOf<Int>()
        item.forEach {
            it.id?.let { id ->
                ids.add(id.toInt())
            }
        }
        return ids
    }

    val sum: Double
        get() {
            return basketManager.sum
        }


    val totalDiscountSum: Double
        get() {
            return basketManager.totalDiscountSum
        }

    /**
     * Example: sum 1000, delivery 150, bonus 100 and a 10 percent discount of 100 give 950.
     */
    val totalSum: Double
        get() = sum + deliveryCost - bonusAmount - discountSum

    /**
     * Recomputed from the current sum on every read. It is 0 unless this is a delivery with an
     * establishment and an address with coordinates.
     */
    val deliveryCost: Double
        get() = getDeliveryCostForSum(sum)

    /**
     * A percent of the basket sum, without delivery. Example: sum 1000 and 15 percent give 150; no
     * discount gives 0.
     */
    val discountSum: Double
        get() = userDiscount.value?.let { sum / 100 * it.percent } ?: 0.0

    /**
     * Asks for the cost info at a sum of 0. It is true when no info exists, as for pickup or an
     * address without coordinates.
     */
    val deliveryIsFree: Boolean
        get() {
            return getDeliveryCostInfo(0.0)?.isFreeAlways ?: true
        }

    /**
     * Null for any type other than delivery, and also when the address lacks a latitude or
     * longitude, through the early return inside the argument.
     */
    fun getDeliveryCostInfo(sum: Double = this.sum): DeliveryCostInfo? { return if (isDelivery) {
        currentEstablishment?.deliveryCostInfo(
            totalSum = sum,
            deliveryLocation = userAddress?.lat?.let { lat ->
                userAddress?.lng?.let { lng ->
                    LatLng(
                        lat,
                        lng
                    )
                }
            } ?: return null
        )
    } else null }

    /**
     * 0 when no cost info exists for this sum.
     */
    private fun getDeliveryCostForSum(sum: Double): Double {
        return getDeliveryCostInfo(sum)?.cost ?: 0.0
    }


    /**
     * Runs only while the establishment's distance is exactly 0f and the address has a location.
     */
    private fun updateEstablishmentDistance() {
        if (currentEstablishment?.distance == 0f) {
            userAddress?.location?.let { userLocation ->
                currentEstablishment?.updateDistance(userLocation)
            }
        }
    }

    /**
     * The basket is reloaded so the screen shows the server's state after the failure.
     */
    private fun handleBasketError(throwable: Throwable) {
        Timber.e(throwable)
        loadBasket()
    }

    /**
     * Both checks read the loaded establishments list; an empty list gives false.
     */
    fun hasDeliveryEstablishment(): Boolean {
        return establishmentsList.any { it.hasDelivery }
    }

    fun hasPickupEstablishment(): Boolean {
        return establishmentsList.any { it.hasPickup }
    }

    /**
     * Looks up the basket's establishment in the loaded list. When it is not there, both checks
     * are false and the result is true. An address without coordinates skips the radius check.
     * Example: an address outside the radius gives false, whatever the type.
     */
    fun checkAvailableDeliveryType(type: DeliveryType, address: AddressObject): Boolean {
        val establishment = establishmentsList.firstOrNull {
            it.id == basketManager.basket.establishmentId
        }

        val addressUnavailable = address.toLatLng()?.let { location ->
            establishment?.isDeliveryAvailable(location) == false
        } ?: false

        return !(addressUnavailable || establishment?.hasDeliveryType(type) == false)
    }

    /**
     * A thrown exception has no server code, so it is wrapped with code -1.
     */
    private fun handleCheckoutError(throwable: Throwable) {
        checkoutErrorEvent.value = Event(DataSourceError(-1, false, throwable))
    }

    /**
     * Sorts by distance from the address location and takes the first establishment whose delivery
     * covers it. Null without a location or when none covers it.
     */
    fun nearestEstablishment(): EstablishmentDeliveryObject? {
        userAddress?.location?.let {
            return establishmentsList.sortedByDistance(it).firstOrNull { establishment ->
                establishment.containsDelivery(it)
            }
        }
        return null
    }

    /**
     * True for exactly one delivering establishment, not for zero or more than one.
     */
    fun isSingleEstablishmentWithDelivery(): Boolean {
        return establishmentsList.filter { it.hasDelivery }.size == 1
    }

    /**
     * Only a list of exactly one returns an establishment.
     */
    fun getEstablishmentIfSingle(): EstablishmentDeliveryObject? {
        return if (establishmentsList.size == 1) establishmentsList[0] else null
    }

    /**
     * Empty text gives 0. Unparsable text, such as "12a", keeps the previous amount. The basket is
     * republished in every case, so the sums shown are read again.
     */
    fun onBonusAmountChanged(bonusAmount: String) {
        try {
            this.bonusAmount = if (bonusAmount.isEmpty()) 0 else bonusAmount.toInt()
        } catch (exception: NumberFormatException) {
            Timber.e(exception)
        } finally {
            basketChanged()
        }
    }

    /**
     * Distinct recommended ids not already in the basket. The details become an empty list when
     * none are left or no establishment is held.
     */
    fun updateRecommendedProductsDetails(items: List<BasketItem>) {
        val productIds = recommendedProductsIds(items).distinct()

        val establishmentID = currentEstablishment?.id
        if (productIds.isEmpty() || establishmentID == null) {
            productsDetails.value = emptyList()
            return
        }

        loadProductsDetails(productIds, establishmentID)
    }

    /**
     * Concatenates each item's recommended ids in basket order and drops those already in the
     * basket; duplicates remain for the caller to remove.
     */
    private fun recommendedProductsIds(items: List<BasketItem>): List<Int> {
        val ids = items.fold(listOf<Int>()) { acc, basketItem ->
            acc + basketItem.product.recommendedProductsIds.orEmpty()
        }
        return ids.filter { !basketManager.hasProduct(it) }
    }

    /**
     * The cache is reused when its products filtered to these ids match them by count. Example:
     * ids [3, 5] with cached 3, 5 and 8 filter to two products and are reused without a call.
     */
    private fun loadProductsDetails(ids: List<Int>, restaurantId: Int) {
        val productsDetails = productsDetails.value?.filter { ids.contains(it.id) }
        if (productsDetails?.size == ids.size) {
            this.productsDetails.value = productsDetails
            return
        }

        viewModelScope.launchSafe {
            deliveryRemoteInteractor
                .getProductsDetails(ids, restaurantId)
                .getResultSafe(onSuccess = { response ->
                    loadProductsDetailsResult(response, onError = {})
                })
        }
    }

    /**
     * Stores the payment, then tells the checkout screen which method id was chosen.
     */
    fun updateSelectedPayment(paymentMethodId: Int) {
        setSelectedPayment(paymentMethodId)
        updateCheckout.value = UpdateCheckoutEvent.Update(paymentMethodId)
    }


    /**
     * The type is looked up in the establishment last published to currentEstablishmentEvent, not
     * in currentEstablishment. It becomes null when no id matches; a null id changes nothing.
     */
    private fun setSelectedPayment(paymentId: Int?) {
        paymentId?.let { id ->
            this.paymentId = id
            paymentType =
                currentEstablishmentEvent.value?.paymentTypes?.firstOrNull { it.id == id }?.paymentType
        }
    }


    private fun getTime(dateTimeFormat: SimpleDateFormat): String? {
        // Null when no delivery date is picked; otherwise formatted as yyyy-MM-dd HH:mm:ss.
        return if (deliveryDate.value != null) {
            dateTimeFormat.format(deliveryDate.value!!)

        } else null
    }

    fun setClickLiveData(clicked: Boolean, time: Long) {
        // After an accepted tap the next one is no longer the first and waits for the gap.
        clickLiveData.value = Pair(!clicked, time)
    }

    //region results of the basket and order calls
    private fun onAddProductResult(
        result: DataSourceResponse<AddItemToBasketResponseObject>,
        clientID: String,
        basketItem: BasketItem,
        errorMessage: () -> Unit,
        toast: () -> Unit
    ) {
        // Only the result callback reports errors; the completion callback runs separately.
        result.getResultSafe(
            onSuccess = { response ->
                // The stored item keeps the client id of the item the user built, so the basket
                // matches it, and the built item gets the server's id.
                response.item.clientId = clientID
                basketItem.id = response.item.id
                toast()
            },
            onError = {
                basketItemError.value = it
                errorMessage()
            }
        )
    }

    private fun onAddProductDone(item: BasketItem) {
        Timber.i("Added to basket: ${item.id}")
        basketChanged()
    }

    /**
     * The onClean and onGetDelivery hooks are chosen by whether the loaded basket is empty.
     */
    private fun loadBasketResult(
        callback: (DataSourceResponse<ArrayList<BasketItem>>) -> Unit,
        response: DataSourceResponse<ArrayList<BasketItem>>,
        onGetDelivery: () -> Unit,
        onClean: () -> Unit
    ) {
        response.getResultSafe(
            onSuccess = { items ->
                basketLoaded.value = items
                basketChanged()
                if (items.isEmpty()) onClean() else onGetDelivery()
            },
            onError = { basketLoadError.value = it }
        )
        callback(response)
    }

    private fun onUpdateClickedResult(result: DataSourceResponse<BasketItem>, toast: () -> Unit) {
        onUpdated(result)
        if (result.isSuccessful) toast()
    }

    /**
     * On error the item's failure is posted and the basket reloaded to resync.
     */
    private fun onDeleteClickedResult(result: DataSourceResponse<Unit>, onClean: () -> Unit) {
        result.getResultSafe(
            onSuccess = {
                basketChanged()
                if (basketManager.basket.isEmpty()) onClean()
            },
            onError = {
                basketItemError.value = it
                loadBasket()
            }
        )
    }

    private fun onDeleteClickedError(throwable: Throwable) {
        handleBasketError(throwable)
    }

    /**
     * The caller's callback gets the response after the LiveData are updated, on success and on
     * failure alike.
     */
    private fun onClearClickedResult(
        callback: (DataSourceResponse<Unit>) -> Unit,
        response: DataSourceResponse<Unit>,
        onClean: () -> Unit
    ) {
        response.getResultSafe(
            onSuccess = {
                basketChanged()
                onClean()
            },
            onError = { basketItemError.value = it }
        )
        callback(response)
    }

    /**
     * The basket's establishment is taken when the list has it; otherwise the only one, the
     * nearest delivering one or the first. Its full data is loaded before the callback gets it.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun syncWithEstabResult(
        callback: (EstablishmentDeliveryObject?) -> Unit,
        establishments: ArrayList<EstablishmentDeliveryObject>,
        deliveryRemoteInteractor: DeliveryRemoteInteractor,
        analytics: IAnalyticsLogger
    ) {
        // The single and nearest lookups read establishmentsList, which a successful load set to
        // this same list. After a failed load this list is empty, but establishmentsList still
        // holds the previous one.
        val establishment = establishments.firstOrNull { it.id == basketManager.basket.establishmentId }
            ?: getEstablishmentIfSingle()
            ?: nearestEstablishment()
            ?: establishments.firstOrNull()
        if (establishment == null) {
            callback(null)
            return
        }
        loadEstablishmentData(establishment) { callback(it) }
    }

    private fun loadEstablishmentsSuccess(
        establishments: ArrayList<EstablishmentDeliveryObject>,
        callback: (ArrayList<EstablishmentDeliveryObject>) -> Unit
    ) {
        // Stored before the callback, so code the callback runs sees the new list.
        establishmentsList = establishments
        callback(establishments)
    }

    /**
     * The establishment already held is used when fresh data could not be loaded.
     */
    private fun loadEstablishmentDataError(
        callback: (EstablishmentDeliveryObject) -> Unit,
        error: Event<DataSourceError>
    ) {
        currentEstablishment?.let(callback) ?: run { basketLoadError.value = error }
    }

    private fun syncEstablishmentResult(establishment: EstablishmentDeliveryObject) {
        setCurrentEstab(establishment)
        currentEstablishmentEvent.value = establishment
    }

    /**
     * orderByIdEvent receives only successful results.
     */
    private fun loadOrderByIdResult(order: OrderDelivery) {
        orderByIdEvent.value = order
    }

    /**
     * The order is published before the success event, so an observer of the event can read it.
     */
    private fun postNewOrderResult(order: OrderResponseObject) {
        orderIsCreated.value = order
        checkoutSuccessEvent.value = Event(true)
    }

    /**
     * Error responses from the server reach the same LiveData as thrown exceptions.
     */
    private fun postNewOrderFailed(error: Event<DataSourceError>) {
        checkoutErrorEvent.value = error
    }

    private fun postNewOrderError(throwable: Throwable) {
        handleCheckoutError(throwable)
    }

    /**
     * The establishment is loaded again, so the screens show the data the server checked the
     * order against.
     */
    private fun onCheckoutErrorResult(establishment: EstablishmentDeliveryObject, onUpdated: () -> Unit) {
        setCurrentEstablishment(establishment.id.toLong()) {
            currentEstablishmentEvent.value = it
            onUpdated()
        }
    }

    /**
     * The list is published even when empty; only then does onError run.
     */
    private fun loadProductsDetailsResult(products: List<ProductData>, onError: () -> Unit) {
        productsDetails.value = products
        if (products.isEmpty()) onError()
    }

    /**
     * The user's saved address is taken while none is set. The establishment is published after
     * address and discount, so the screen's sums use them, and before the bonuses, which update
     * the rows it builds.
     */
    private fun updateUserDataFromEstablishment(
        establishment: EstablishmentDeliveryObject,
        userData: UserDataObjectResponse
    ) {
        if (userAddress == null) userData.address?.let { setUserAddress(it) }
        userDiscount.value = userData.discount
        currentEstablishmentEvent.value = establishment
        userDataBonuses.value = userData.balance.toInt()
        // The cap uses the basket sum at this moment and is not recomputed here when the basket
        // changes.
        maxBonusAmountLD.value = getMaxBonusAmount(establishment.bonus?.percent, userData.balance)
    }
    //endregion
}

/*
 * Backs the delivery catalog screen: it loads delivery rules and favorite products, and each time
 * one establishment loads it rebuilds a flat list of category headers and products with a
 * favorites category placed first. Favorites come from the repository through the collector in
 * init into favoriteProducts, and createProductList reads whatever has arrived by then, together
 * with currentEstablishmentId and favoriteButtonTitle. createProductList also fills
 * loadedCatalogProductList, which is the only source for search, so a search before any
 * establishment loads finds nothing. onCreate must run initSearch before onTextChanged can do
 * anything.
 */
package club.dalvevan.pomodoro.viewmodel

import android.annotation.SuppressLint
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import club.dalvevan.pomodoro.config.pojos.general.GeneralConfig
import club.dalvevan.pomodoro.model.network.dtos.Description
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.FavoriteProduct
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.models.ProductLabelObject
import club.dalvevan.pomodoro.models.ProductsCategory
import club.dalvevan.pomodoro.models.ProductsCategoryWrapper
import club.dalvevan.pomodoro.models.RuleObject
import club.dalvevan.pomodoro.network.interactors.DeliveryRemoteInteractor
import club.dalvevan.pomodoro.network.interactors.RestaurantRemoteInteractor
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductLabelRepository
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductRepository
import club.dalvevan.pomodoro.repository.sharedprefs.SharedPreferencesHelper
import club.dalvevan.pomodoro.usecases.library.base.usecases.Event
import club.dalvevan.pomodoro.usecases.library.repository.network.launchSafe
import club.dalvevan.pomodoro.utils.CombinedLiveData
import club.dalvevan.pomodoro.view.delivery.managers.BasketManager
import club.dalvevan.pomodoro.view.delivery.managers.CategoryManager
import com.google.android.gms.maps.model.LatLng
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.launch

class CatalogViewModel @Inject constructor(private val deliveryRemoteInteractor: DeliveryRemoteInteractor,
                                           restaurantRemoteInteractor: RestaurantRemoteInteractor,
                                           sharedPreferencesHelper: SharedPreferencesHelper,
                                           private val categoryManager: CategoryManager,
                                           val basketManager: BasketManager,
                                           private val productRepository: ProductRepository,
                                           private val productLabelRepository: ProductLabelRepository,
                                           private val generalConfig: GeneralConfig,) :
        EstablishmentLocationViewModel(restaurantRemoteInteractor, sharedPreferencesHelper) {
    /**
     * Set in onSingleEstablishmentLoaded before the catalog is built; used both to skip repeated
     * updates for the same establishment and to keep only the favorites available there.
     */
    private var currentEstablishmentId: Int? = null
    private var favoriteButtonTitle: String? = null

    var isSearch: Boolean = false
    private var searchSubscriber: ObservableEmitter<String>? = null

    var isDeliveryAvailableByLocation: Boolean? = null

    var catalogLoadedEvent = MutableLiveData<Event<ArrayList<DataItem>>>()
    var changeLocationEvent = MutableLiveData<Event<LatLng>>()

    val favoriteProducts: MutableState<List<FavoriteProduct>> = mutableStateOf(emptyList())
    val productLabelsState: State<List<ProductLabelObject>> = productLabelRepository.getProductLabelsState()

    var catalogFilteredEvent = MutableLiveData<Event<ArrayList<DataItem>>>()

    var loadedCatalogProductList = ArrayList<ProductData>()

    var catalogList = ArrayList<DataItem>()

    val establishmentDeliveryLoadedEvent = MutableLiveData<Event<EstablishmentDeliveryObject>>()

    var deliveryRulesEvent = MutableLiveData<ArrayList<RuleObject>>()

    /**
     * Pairs the base class's loaded-restaurants event with its establishment-changed event into
     * one EstablishmentsWithSelected value.
     */
    val restaurantsWithSelectedLD: LiveData<EstablishmentLocationViewModel.EstablishmentsWithSelected> =
        CombinedLiveData.combineWith(getRestaurantsLoadedEvent(), getEstablishmentChangedEvent()) { restaurants, selected ->
            EstablishmentLocationViewModel.EstablishmentsWithSelected(restaurants, selected)
        }

    init {
        // Mirror the repository's favorite products into the compose state
        viewModelScope.launch {
            // Collects for the life of viewModelScope, so favoriteProducts follows every later
            // repository update.
            productRepository.favoriteProducts.collect {
                favoriteProducts.value = it
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        loadDeliveryRules()
        initSearch()
        loadFavoriteProducts()
    }

    fun loadFavoriteProducts() {
        viewModelScope.launch {
            // The return value is not used; favoriteProducts changes only through the collector in
            // init.
            productRepository.getFavoriteProducts()
        }
    }

    override fun onEstablishmentUpdated(establishment: EstablishmentDeliveryObject?) {
        // When both ids are null, for example a null establishment before any has loaded, this
        // also returns early, so loadEstablishmentByCity runs only once an id is stored.
        if (currentEstablishmentId == establishment?.id) return
        establishment?.let { getEstablishmentChangedEvent().value = it } ?: loadEstablishmentByCity()
    }

    override fun onLocationUpdated(lat: Double, lng: Double) {
        // Without a loaded establishment the availability flag and changeLocationEvent stay
        // unchanged.
        val establishment = establishmentDeliveryLoadedEvent.value?.peekContent() ?: return
        val latLng = LatLng(lat, lng)
        this.isDeliveryAvailableByLocation = establishment.isDeliveryAvailable(latLng)
        changeLocationEvent.value = Event(latLng)
    }

    override fun onSingleEstablishmentLoaded(establishment: EstablishmentDeliveryObject) {
        this.currentEstablishmentId = establishment.id
        establishmentDeliveryLoadedEvent.value = Event(establishment)
        // Without a usable location, isDeliveryAvailableByLocation keeps its previous value.
        if (isLocationSet())
            this.isDeliveryAvailableByLocation = establishment.isDeliveryAvailable(
                LatLng(getCurrentLocation().latitude, getCurrentLocation().longitude))
        catalogLoadedEvent.value = Event(createProductList(establishment))
    }

    fun getProductLabels() {
        viewModelScope.launchSafe {
            productLabelRepository.getProductLabels()
        }
    }

    fun updateFavoriteProducts(product: ProductData, checked: Boolean) {
        productRepository.updateFavoriteProducts(product, checked)
    }

    /**
     * True only while neither the persisted flag nor the process-wide companion flag is set.
     */
    fun notifyDeliveryNotAvailable() =
            !getSharedPreferencesHelper().isDeliveryNotAvailableShown &&
                    !isDeliveryNotAvailableNotified

    fun notifiedDeliveryNotAvailable(notified: Boolean) {
        viewModelScope.launch {
            getSharedPreferencesHelper().setDeliveryIsNotAvailableShown(notified)
        }
        // Set whatever notified is, and right away, while the preference write runs in a
        // coroutine.
        isDeliveryNotAvailableNotified = true
    }

    fun setFavoriteProductsButtonTitle(title: String?) {
        this.favoriteButtonTitle = title
    }

    private fun isLocationSet(): Boolean {
        // A coordinate of exactly 0.0 on either axis counts as unset, so a point on the equator or
        // prime meridian is treated as no location.
        return getCurrentLocation().latitude != 0.0 && getCurrentLocation().longitude != 0.0
    }

    private fun loadDeliveryRules() {
        viewModelScope.launchSafe(::handleError) {
            val response = deliveryRemoteInteractor.getDeliveryRules()
            // On failure observers still get a value, an empty rule list.
            response.getResultSafe({
                deliveryRulesEvent.value = it
            }, {
                deliveryRulesEvent.value = ArrayList()
            })
        }
    }

    private fun createProductList(establishmentDeliveryObject: EstablishmentDeliveryObject): ArrayList<DataItem> {
        // catalogList is returned as is, not copied, so each rebuild clears and refills the same
        // list instance.
        catalogList.clear()
        loadedCatalogProductList.clear()

        val favoriteCategory = ArrayList<ProductsCategoryWrapper>()

        // Relies on currentEstablishmentId having been set by onSingleEstablishmentLoaded just
        // before this call.
        var favoriteProductList = favoriteProducts.value.filter {
            // Keep only products available in the current establishment
            it.product.availableEstablishments?.any { it.establishmentId == currentEstablishmentId } == true
        }.map { it.product }

        val categories = establishmentDeliveryObject.categories
        // The favorites category is inserted into the establishment's own categories list at index
        // 0, with id 0 and the button title or an empty title; if categories is null nothing is
        // inserted and the loop below runs over an empty list.
        categories?.add(
            0,
            ProductsCategory(
                0,
                Description(title = favoriteButtonTitle ?: ""),
                null,
                ArrayList(favoriteProductList),
                1,
                0,
        ))
        for (category in categories ?: ArrayList()) {
            // Empty categories get no header and no wrapper, which includes the favorites category
            // when no favorite is available here.
            if (category.products.size == 0) continue
            val productList = groupProducts(category.products)
            catalogList.add(DataItem.Header(category))
            loadedCatalogProductList.addAll(productList)
            // Raw products are added after the grouped ones, so a product can appear twice;
            // searchFromCatalog removes the repeats by id.
            loadedCatalogProductList.addAll(category.products)
            favoriteCategory.add(ProductsCategoryWrapper(category))
            productList.forEach { product ->
                product.categoryHasImages = category.isShowImages
                catalogList.add(DataItem.ProductItem(product))
            }
        }

        // Remove zero category header
        if (favoriteCategory.size == 1 && catalogList.isNotEmpty()) {
            // With only one non-empty category its header is dropped: favorites empty and one
            // category of three products gives [Header, P1, P2, P3], which becomes [P1, P2, P3].
            catalogList.removeAt(0)
        }

        if (favoriteCategory.isNotEmpty()) {
            // The manager gets one wrapper per non-empty category, in catalog order, with the
            // first as current.
            categoryManager.setCategories(favoriteCategory)
            categoryManager.setCurrentCategory(0)
        }
        // Favorites show images if any of them is in another category that shows images
        var belongsToOneCategory = true
        // The first wrapper and any wrapper titled like the favorites button are skipped; any
        // other category that shows images and contains a favorite by id clears
        // belongsToOneCategory.
        favoriteCategory.forEachIndexed { index, categoryWrapper ->
            if (index == 0 || categoryWrapper.productsCategory.description.title == favoriteButtonTitle)
                return@forEachIndexed
            if (categoryWrapper.productsCategory.products.any { product ->
                    favoriteProductList.any { it.id == product.id && categoryWrapper.productsCategory.isShowImages }
                })
                belongsToOneCategory = false
        }
        for (product in favoriteProductList) {
            // Runs after the main loop, so it overrides the categoryHasImages value that loop gave
            // these same favorite product objects.
            product.categoryHasImages = !belongsToOneCategory
        }
        // Update the favorite category icon
        if (favoriteCategory.isNotEmpty() &&
            favoriteCategory[0].productsCategory.description.title == favoriteButtonTitle
        ) {
            // Applied only when the first non-empty category carries the favorites title; with a
            // null button title the stored title is empty and never matches.
            favoriteCategory[0].productsCategory.showIcon =
                if (!belongsToOneCategory) 1
                else 0
        }
        return catalogList
    }

    /**
     * Products without groups pass through in order. A grouped product is added once for each of
     * its group ids not yet seen in this category, and that group's products become every product
     * sharing the id: A[g1], B[g1], C[] gives [A, C], with A's g1 holding [A, B].
     */
    private fun groupProducts(products: List<ProductData>): List<ProductData> {
        val groups = makeGroupsMap(products)

        val result = ArrayList<ProductData>()
        val idSet = HashSet<Int>()
        for (product in products) {
            if (product.groups.isNullOrEmpty()) {
                result.add(product)
            } else {
                for (group in product.groups.filter { !idSet.contains(it.id) }) {
                    idSet.add(group.id)
                    group.products = groups[group.id]
                    result.add(product)
                }
            }
        }
        return result
    }

    @SuppressLint("UseSparseArrays")
    private fun makeGroupsMap(products: List<ProductData>): HashMap<Int, ArrayList<ProductData>> {
        // Maps each group id to the products that list it, in input order.
        val map = HashMap<Int, ArrayList<ProductData>>()
        for (product in products) {
            product.groups?.forEach { group ->
                val list = map[group.id] ?: ArrayList()
                list.add(product)
                map[group.id] = list
            }
        }
        return map
    }

    fun onTextChanged(text: String) {
        // Does nothing until the subscription in initSearch has stored the emitter.
        searchSubscriber?.onNext(text)
    }

    private fun initSearch() {
        // Text is lowercased and trimmed, held until 250 ms pass without new input, and dropped if
        // it equals the previous emitted text; results are posted on the main thread. An empty
        // query matches every product, because contains("") is true.
        val disposable: Disposable = Observable.create<String> { subscriber ->
            searchSubscriber = subscriber
        }
            .map { text ->
                text.lowercase(Locale.getDefault()).trim()
            }
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { text ->
                catalogFilteredEvent.value =
                    Event(createDataItemList(searchFromCatalog(text)))
            }
        addDisposable(disposable)
    }

    private fun createDataItemList(products: List<ProductData>): ArrayList<DataItem> {
        val list = ArrayList<DataItem>()
        for (product in products) {
            list.add(DataItem.ProductItem(product))
        }
        return list
    }

    private fun searchFromCatalog(text: String): List<ProductData> {
        // Matches title or subtitle without regard to case.
        val filteredList = loadedCatalogProductList.filter {
            it.description.title.contains(text, ignoreCase = true) ||
                    it.description.subtitle.contains(text, ignoreCase = true)
        }
        // Create a list to hold unique products
        val uniqueProducts = mutableSetOf<Int>()
        // Filter out products with the same id
        return filteredList.filter { uniqueProducts.add(it.id) }
    }

    companion object {
        /**
         * Shared by all instances for the life of the process, so the notice is offered at most
         * once per process even if the preference write fails.
         */
        private var isDeliveryNotAvailableNotified = false
    }
}

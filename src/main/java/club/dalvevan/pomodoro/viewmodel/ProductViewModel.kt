/*
 * Holds the state for a product editing screen. onCreate either builds a new BasketItem with
 * quantity 1 from a product or adopts an existing basket entry. It records which case applied in
 * isCreatedBasket and publishes the item through onCreated. createModificationList turns a
 * modification category into a header plus single-choice or multi-choice rows, changing the shared
 * Modification objects in place. setSelectedMod writes chosen modifications back into basketItem
 * as ModificationOption entries, and restoreModificationsForBasketProduct copies them back onto
 * the product's modifications. Call onCreate first, because the other methods read basketItem,
 * productData and isCreatedBasket.
 */
package club.dalvevan.pomodoro.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import club.dalvevan.pomodoro.model.sharedprefs.LoginSharedPrefHelper
import club.dalvevan.pomodoro.models.BasketItem
import club.dalvevan.pomodoro.models.EstablishmentDeliveryObject
import club.dalvevan.pomodoro.models.FavoriteProduct
import club.dalvevan.pomodoro.models.Modification
import club.dalvevan.pomodoro.models.ModificationCategory
import club.dalvevan.pomodoro.models.ModificationOption
import club.dalvevan.pomodoro.models.ProductData
import club.dalvevan.pomodoro.repository.repository.restaurant.ProductRepository
import club.dalvevan.pomodoro.ui.uimodel.ModificationHeaderUi
import club.dalvevan.pomodoro.usecases.library.base.viewmodel.BaseViewModel
import club.dalvevan.pomodoro.usecases.library.repository.repository.ResponseErrorLiveData
import club.dalvevan.pomodoro.view.delivery.card.ModificationListType
import kotlinx.coroutines.launch
import javax.inject.Inject

class ProductViewModel @Inject constructor(
    val loginSharedPrefHelper: LoginSharedPrefHelper,
    val productRepository: ProductRepository
) : BaseViewModel() {

    val onCreated = MutableLiveData<BasketItem?>()
    val onCreateError = ResponseErrorLiveData()
    private val _favoriteProducts: MutableState<List<FavoriteProduct>> = mutableStateOf(emptyList())
    val favoriteProducts: List<FavoriteProduct> by _favoriteProducts
    val isGuest = loginSharedPrefHelper.getIsGuest()
    /**
     * True only when onCreate got no existing item, meaning a new basket entry is being built;
     * onAddClicked and createModificationList branch on it.
     */
    var isCreatedBasket : Boolean = false
    var position = 0
    var basketItem: BasketItem? = null

    var productData: ProductData? = null

    init {
        // Mirror the repository's favourites into Compose state
        viewModelScope.launch {
            // Runs for as long as viewModelScope lives, so favoriteProducts follows each new list
            // from the repository.
            productRepository.favoriteProducts.collect {
                _favoriteProducts.value = it
            }
        }
    }

    fun isCreate(): Boolean = isCreatedBasket

    fun onCreate(product: ProductData?, item: BasketItem?, position: Int, isRecommended: Boolean, establishment: EstablishmentDeliveryObject?) {
        this.position = position
        this.productData = product
        if (item == null) {
            this.isCreatedBasket = true
            // A null product leaves basketItem null, and onCreated then emits null.
            this.basketItem = product?.let {
                BasketItem(
                    null,
                    1,
                    establishment?.id,
                    it,
                    arrayListOf(),
                    isRecommended = isRecommended,
                )
            }
        } else {
            this.isCreatedBasket = false
            this.basketItem = item
        }
        onCreated.value = basketItem
    }

    fun onAddClicked(callback: (Boolean) -> Unit) {
        callback(isCreate())
    }

    /**
     * Returns null and does nothing when onCreate has not supplied a product.
     */
    fun updateFavoriteProducts(isFavorite: Boolean) = productData?.let {
        productRepository.updateFavoriteProducts(it, isFavorite)
    }

    fun createModificationList(category: ModificationCategory): ArrayList<ModificationListType> {
        // An empty category gives no rows at all, not even a header.
        if (category.modifications.isEmpty())
            return ArrayList()

        val items = arrayListOf<ModificationListType>()
        items.add(ModificationListType.Header(
            ModificationHeaderUi(
                category.description.title,
                category.modCategoryMin,
                category.modCategoryMax
            )))

        category.modifications.forEach { modification ->
            if (category.modCategoryMin == 1 && category.modCategoryMax == 1) {
                if (isCreate()){
                    // Clears the shared Modification object, so a new item does not carry over
                    // selections left by an earlier use of the same product.
                    modification.isSelected = false
                    modification.count = 0
                }
                items.add(ModificationListType.Single(modification))
            } else {
                if (isCreate()){
                    modification.isSelected = false
                    modification.count = 0
                }else{
                    // Only multi-choice rows take their counts from the basket entry here;
                    // single-choice rows keep whatever flags their Modification already holds.
                    this.basketItem?.modificationOptions?.firstOrNull { mod ->
                        mod.id == modification.id
                    }?.let {
                        modification.count = it.quantity
                        modification.isSelected = true
                    }
                }
                items.add(ModificationListType.Multiply(modification))
            }
        }

        // A single-choice category needs one selected option; default to the first
        if (category.modCategoryMin == 1 && category.modCategoryMax == 1) {
            items.filterIsInstance<ModificationListType.Single>().let {
                val modificationsCheck = it.find { single ->  single.modification.isSelected }
                if (modificationsCheck == null) {
                    // Example: with options A, B and C and none selected, A becomes selected with
                    // count 1.
                    val modificationType = it.firstOrNull()
                    modificationType?.modification?.isSelected = true
                    modificationType?.modification?.count = 1
                }
            }
        }

        return items
    }

    fun setSelectedMod(modificationsList: ArrayList<Modification>) {
        val modOption = arrayListOf<ModificationOption>()
        modificationsList.forEach{ selectMod->
            basketItem?.product?.modifications?.map { modCategory ->
                (modCategory.modifications.map {
                    if (selectMod.id == it.id) {
                        it.copy()
                    } else {
                        it
                    }
                })
            }
            // For each selected modification, every category is searched by id, and a match adds
            // one option carrying its current count.
            basketItem?.product?.modifications?.forEach {
                    modification ->
                modification.modifications.find { mod->
                    selectMod.id == mod.id
                }?.let {
                    modOption.add(ModificationOption(it.id, it.count))
                }
            }
        }
        // Replaces the basket's options completely, so an empty input list clears them.
        basketItem?.modificationOptions = modOption
    }

    fun restoreModificationsForBasketProduct() {
        basketItem?.product?.modifications?.forEach {
            it.modifications.forEach {mod->
                val basketMods = basketItem?.modificationOptions
                // When the basket has no stored options, nothing is reset, and flags set earlier
                // stay as they are.
                if (!basketMods.isNullOrEmpty()) {
                    val basketMod = basketMods.firstOrNull { option -> option.id == mod.id }
                    if (basketMod != null) {
                        mod.isSelected = true
                        mod.count = basketMod.quantity
                    }
                    else {
                        mod.isSelected = false
                        mod.count = 0
                    }
                }
            }
        }
    }

}

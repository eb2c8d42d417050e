/*
 * A single basket line, read from and written to JSON through Gson annotations and passed between
 * Android components as a Parcelable. Nullable server fields stay private and are read through
 * accessors with fallbacks. Pricing works the same way for both totals: each selected modification
 * option is matched by id against the product's modification categories, and its price is scaled
 * by the option's quantity.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcelable
import club.dalvevan.pomodoro.model.network.dtos.Description
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.UUID

@Parcelize
data class BasketItem(
    @Expose @SerializedName("id")
    var id: Int?,
    @Expose @SerializedName("quantity")
    var quantity: Int,
    @Expose @SerializedName("restaurant_id")
    private val restaurantIdServer: Int?,
    @Expose @SerializedName("product")
    private val productServer: ProductData?,
    @Expose @SerializedName("modification_ids")
    private var modificationIdsInner: ArrayList<Int>?,
    @Expose @SerializedName("client_id")
    var clientId: String? = UUID.randomUUID().toString(),
    @Expose @SerializedName("warning")
    var warning: String? = null,
    @SerializedName("modification_options")
    var modificationOptions: ArrayList<ModificationOption>? = null,
    var isRecommended: Boolean = false,
) : Parcelable {

    // Falls back to an empty placeholder product when the server sent none
    val product: ProductData
        get() {
            // A new placeholder is built on every read when productServer is null, so such an item
            // has id 0, price 0.0 and oldPrice 0.0.
            return productServer
                ?: ProductData(
                    id = 0,
                    description = Description(),
                    image = null,
                    netto = 0,
                    price = 0.0,
                    oldPrice = 0.0,
                    unit = "",
                    modificationsServer = ArrayList(),
                    availableEstablishments = ArrayList(),
                    apiDiscounts = emptyList(),
                    groups = ArrayList()
                )
        }

    /**
     * Left out of the parcel because the getter reads modificationIdsInner, which is parceled as a
     * constructor property; the backing field only mirrors what the setter stores.
     */
    @IgnoredOnParcel
    var modificationIds: ArrayList<Int> = ArrayList()
        get() = modificationIdsInner ?: ArrayList()
        set(value) {
            // Writing the private property keeps the new ids in JSON and parcel output.
            modificationIdsInner = value
            field = value
        }

    /**
     * -1 stands for a missing restaurant_id.
     */
    val restaurantId: Int get() = restaurantIdServer ?: -1

    /**
     * True only when the product ids match and this item's options contain all of the other's
     * options, so [A,B] against [A] is true but [A] against [A,B] is false; a null options list on
     * either side gives false.
     */
    fun compareTo(other: BasketItem): Boolean {
        return this.product.id == other.product.id &&
                (other.modificationOptions?.let { modificationOptions?.containsAll(it) } ?: false)
    }

    val totalDiscountSum: Double
        get() = with(product) {
            // This is a per-unit figure, since quantity is never applied; for example oldPrice 5.0
            // and price 4.0 give 1.0, and a null oldPrice gives 0.0.
            var totalDiscountSum: Double = oldPrice?.minus(price) ?: 0.0
            // Every category is searched for each option, so an id found in two categories counts
            // twice; a modification with oldPrice 1.5, price 1.0 and option quantity 2 adds 1.0.
            modificationOptions?.forEach { option ->
                modifications.forEach { category ->
                    category.modifications.firstOrNull { option.id == it.id }
                        ?.let { mod ->
                            totalDiscountSum += mod.oldPrice?.minus(mod.price)?.times(option.quantity) ?: 0.0
                        }
                }
            }
            totalDiscountSum
        }

    /**
     * For example, price 10.0 plus one option priced 2.0 with quantity 3 gives 16.0, and with
     * quantity 2 and allItems true the result is 32.0; ids not found add nothing.
     */
    fun getFullPrice(allItems: Boolean = true) =
        with(product) {
            var fullPrice = price
            modificationOptions?.forEach { modificationOption ->
                modifications.forEach { category ->
                    category.modifications.firstOrNull { modificationOption.id == it.id }
                        ?.let {
                            fullPrice += it.price * modificationOption.quantity
                        }
                }
            }
            if (allItems) fullPrice * quantity else fullPrice
        }
}

/*
 * Holds one catalog product, parsed by Gson from server JSON, and lets it pass between Android
 * components as a Parcelable. The title and image helpers fall back from the product to its first
 * group, and hasEqualGroup matches products by group id. writeToParcel and
 * CREATOR.createFromParcel share one positional layout: fields in constructor order, each nullable
 * list as a 0/1 flag, then a size, then its items, so the two must change together. Equality and
 * hashing rest only on id and isCreated.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcel
import android.os.Parcelable

import club.dalvevan.pomodoro.model.network.dtos.Description

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * categoryHasImages and isCreated have no JSON key annotation; they default to true and false and
 * are still parceled, so they survive a round trip.
 */
data class ProductData(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("description") val description: Description,
    @Expose @SerializedName("image") val image: String?,
    @Expose @SerializedName("netto") val netto: Int,
    @Expose @SerializedName("price") var price: Double,
    @Expose @SerializedName("old_price") var oldPrice: Double?,
    @Expose @SerializedName("unit") val unit: String?,
    /**
     * Модификации с сервера.
     */
    @Expose @SerializedName("category_modifications") val modificationsServer: List<ModificationCategory>?,
    @Expose @SerializedName("available_in_restaurants") val availableEstablishments: List<AvailableInEstablishments>?,
    @Expose @SerializedName("recommended_products_ids") val recommendedProductsIds: List<Int>? = null,
    @Expose @SerializedName("labels_ids") val labelsIds: List<Int>? = null,
    @Expose @SerializedName("allergens_ids") val allergensIds: List<Int>? = null,
    @SerializedName("api_discounts") val apiDiscounts: List<Discount>?,
    @Expose @SerializedName("groups") val groups: List<ProductGroup>?,
    var categoryHasImages: Boolean = true,
    var isCreated: Boolean = false
) : Parcelable {

    /**
     * Gives a non-null view of the server modifications, so a missing key reads as an empty list
     * and callers need no null check.
     */
    val modifications: List<ModificationCategory>
        get() = modificationsServer ?: emptyList()

    /**
     * A group title wins over the product's own title. ProductGroup.getTitle never returns null,
     * so description.title is reached only when groups is null or empty.
     */
    fun getTitle(): String? {
        return groups?.firstOrNull()?.getTitle() ?: description.title
    }

    fun isShowImage(): Boolean {
        return this.categoryHasImages
    }

    /**
     * Returns true when the two products share at least one group id, checking every pair. With
     * groups [1, 2] and [2, 3] it returns true at id 2. A null or empty list on either side gives
     * false.
     */
    fun hasEqualGroup(product: ProductData): Boolean {
        if (product.groups == null || groups == null) return false
        for (g1 in product.groups) for (g2 in this.groups) if (g2.id == g1.id) return true
        return false
    }

    /**
     * Uses the product's own image first, then the first group's image, and returns null if
     * neither exists.
     */
    fun getImageUrl(): String? {
        return this.image ?: groups?.firstOrNull()?.image
    }

    /**
     * Only id and isCreated count. Two id 5 products with different prices are equal, but id 5
     * with isCreated true and id 5 with false are not. hashCode returns id alone, which stays
     * consistent because equal objects share an id.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ProductData

        if (id != other.id) return false
        if (isCreated != other.isCreated) return false

        return true
    }

    override fun hashCode(): Int {
        return id
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "ProductData(id=$id, description=$description, image=$image, netto=$netto, price=$price, oldPrice=$oldPrice, unit=$unit, modificationsServer=$modificationsServer, availableEstablishments=$availableEstablishments, recommendedProductsIds=$recommendedProductsIds, labelsIds=$labelsIds, allergensIds=$allergensIds, apiDiscounts=$apiDiscounts, groups=$groups, categoryHasImages=$categoryHasImages, isCreated=$isCreated)"
    }

    /**
     * Parcel has no keys and is read by position, so this order must match createFromParcel
     * exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // description is non-null, so it is written without a presence flag and read straight
        // through Description.CREATOR.
        description.writeToParcel(parcel, flags)
        parcel.writeString(image)
        parcel.writeInt(netto)
        parcel.writeDouble(price)
        // oldPrice is a var, so Kotlin cannot smart-cast it after the null check, hence the !!.
        // The 0/1 flag tells the reader whether a double follows.
        if (oldPrice == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(oldPrice!!)
        }
        parcel.writeString(unit)
        // Every nullable list uses this layout: 0 for null, or 1, the size, then each item. An
        // empty list (1, 0) therefore stays distinct from null (0).
        if (modificationsServer == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(modificationsServer.size)
            for (i in modificationsServer)
                i.writeToParcel(parcel, flags)
        }
        if (availableEstablishments == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(availableEstablishments.size)
            for (i in availableEstablishments)
                i.writeToParcel(parcel, flags)
        }
        if (recommendedProductsIds == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(recommendedProductsIds.size)
            for (i in recommendedProductsIds)
                parcel.writeInt(i)
        }
        if (labelsIds == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(labelsIds.size)
            for (i in labelsIds)
                parcel.writeInt(i)
        }
        if (allergensIds == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(allergensIds.size)
            for (i in allergensIds)
                parcel.writeInt(i)
        }
        if (apiDiscounts == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(apiDiscounts.size)
            for (i in apiDiscounts)
                i.writeToParcel(parcel, flags)
        }

        // Each group writes its products with their groups removed, so nesting stops at product,
        // group, product.
        if (groups == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            for (i in groups)
                i.writeToParcel(parcel, flags)
        }
        // Booleans are stored as ints and read back as true when non-zero.
        parcel.writeInt(if (categoryHasImages) 1 else 0)
        parcel.writeInt(if (isCreated) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProductData> = object : Parcelable.Creator<ProductData> {
            override fun newArray(size: Int): Array<ProductData?> {
                return arrayOfNulls(size)
            }
            // Reads in the same order as writeToParcel; one mismatch would shift every field after
            // it.
            override fun createFromParcel(parcel: Parcel): ProductData {
                val id = parcel.readInt()
                val description = Description.CREATOR.createFromParcel(parcel)
                val image = parcel.readString()
                val netto = parcel.readInt()
                val price = parcel.readDouble()
                val oldPrice: Double? = if (parcel.readInt() == 0)
                    null
                else
                    parcel.readDouble()
                val unit = parcel.readString()
                val modificationsServer = if (parcel.readInt() == 0)
                    null
                else {
                    val temp = mutableListOf<ModificationCategory>()
                    // The range is built once, so the size int is read a single time, before the
                    // items that follow it.
                    for (i in 0 until parcel.readInt())
                        temp.add(ModificationCategory.CREATOR.createFromParcel(parcel))
                    temp
                }
                val availableEstablishments = if (parcel.readInt() == 0)
                    null
                else {
                    val temp = mutableListOf<AvailableInEstablishments>()
                    for (i in 0 until parcel.readInt())
                        temp.add(AvailableInEstablishments.CREATOR.createFromParcel(parcel))
                    temp
                }
                val recommendedProductsIds = if (parcel.readInt() == 0)
                    null
                else {
                    val temp = mutableListOf<Int>()
                    for (i in 0 until parcel.readInt())
                        temp.add(parcel.readInt())
                    temp
                }
                val labelsIds = if (parcel.readInt() == 0)
                    null
                else {
                    val temp = mutableListOf<Int>()
                    for (i in 0 until parcel.readInt())
                        temp.add(parcel.readInt())
                    temp
                }
                val allergensIds = if (parcel.readInt() == 0)
                    null
                else {
                    val temp = mutableListOf<Int>()
                    for (i in 0 until parcel.readInt())
                        temp.add(parcel.readInt())
                    temp
                }
                val apiDiscounts = if (parcel.readInt() == 0)
                    null
                else {
                    val temp = mutableListOf<Discount>()
                    for (i in 0 until parcel.readInt())
                        temp.add(Discount.CREATOR.createFromParcel(parcel))
                    temp
                }
                val groups = if (parcel.readInt() == 0)
                    null
                else {
                    val temp = mutableListOf<ProductGroup>()
                    for (i in 0 until parcel.readInt())
                        temp.add(ProductGroup.CREATOR.createFromParcel(parcel))
                    temp
                }
                val categoryHasImages = parcel.readInt() != 0
                val isCreated = parcel.readInt() != 0
                // Products nested inside these groups come back with groups null, because
                // ProductGroup parcels them that way.
                return ProductData(
                    id,
                    description,
                    image,
                    netto,
                    price,
                    oldPrice,
                    unit,
                    modificationsServer,
                    availableEstablishments,
                    recommendedProductsIds,
                    labelsIds,
                    allergensIds,
                    apiDiscounts,
                    groups,
                    categoryHasImages,
                    isCreated
                )
            }
        }
    }
}

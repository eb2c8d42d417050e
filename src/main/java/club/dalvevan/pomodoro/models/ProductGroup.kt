/*
 * Holds a product group from server JSON, together with a products list the JSON does not fill,
 * and parcels it for Android. Its parcel nests ProductData, and ProductData in turn nests its
 * groups, so the two classes call each other's writeToParcel and CREATOR. Unlike ProductData,
 * equality and hashing cover every field, including the products list.
 */
package club.dalvevan.pomodoro.models

import android.os.Parcel
import android.os.Parcelable

import club.dalvevan.pomodoro.model.network.dtos.Description

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ProductGroup(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("slug") val slug: String?,
    @Expose @SerializedName("description") val description: Description?,
    @Expose @SerializedName("image") val image: String?,
    var products: List<ProductData>?
) : Parcelable {

    /**
     * Never returns null: falls back from the description title to slug, then to the literal "No
     * title".
     */
    fun getTitle(): String {
        return description?.title ?:
                (slug?: "No title")
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * products is compared through ProductData.equals, so two groups holding the same product ids
     * and isCreated flags are equal even when the prices differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductGroup) return false

        if (id != other.id) return false
        if (slug != other.slug) return false
        if (description != other.description) return false
        if (image != other.image) return false
        if (products != other.products) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier hash with 0 for nulls. For id 7 with every other field null,
     * the steps give 7, 217, 6727, 208537, 6464647.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + (slug?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (products?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ProductGroup(id=$id, slug=$slug, description=$description, image=$image, products=$products)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(slug)
        // Here description is nullable, so unlike in ProductData it gets a 0/1 flag.
        if (description == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            description.writeToParcel(parcel, flags)
        }
        parcel.writeString(image)
        // The products are written without their groups, which hold this group again (the catalog
        // sets group.products), so the parcel does not recurse without end.
        if (products == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // products is a var, so the !! is needed despite the null check.
            parcel.writeInt(products!!.size)
            for (i in products!!)
                i.copy(groups = null).writeToParcel(parcel, flags)
        }

    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<ProductGroup> {
            override fun createFromParcel(parcel: Parcel): ProductGroup {
                val id = parcel.readInt()
                val slug = parcel.readString()
                val description = if (parcel.readInt() == 0)
                    null
                else
                    Description.CREATOR.createFromParcel(parcel)
                val image = parcel.readString()
                // Products read here have groups null, because the writer stripped them.
                var products: List<ProductData>? = null
                if (parcel.readInt() != 0) {
                    val temp = mutableListOf<ProductData>()
                    for (i in 0 until parcel.readInt())
                        temp.add(ProductData.CREATOR.createFromParcel(parcel))
                    products = temp
                }

                return ProductGroup(
                    id,
                    slug,
                    description,
                    image,
                    products
                )
            }

            override fun newArray(size: Int): Array<ProductGroup?> {
                return arrayOfNulls(size)
            }
        }
    }
}

package club.dalvevan.pomodoro.model.network.dtos

import club.dalvevan.pomodoro.models.AddressObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The user's profile as the server returns it. balance is the bonus balance.
 */
data class UserDataObjectResponse(
    @Expose @SerializedName("id") val id: Int?,
    @Expose @SerializedName("phone") val phone: String?,
    @Expose @SerializedName("first_name") var firstName: String?,
    @Expose @SerializedName("last_name") var lastName: String?,
    @Expose @SerializedName("city_id") var cityId: String?,
    @Expose @SerializedName("balance") val balance: Double,
    @Expose @SerializedName("discount") val discount: UserDiscount?,
    @Expose @SerializedName("address") val address: AddressObject?
)

package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A way an establishment hands out orders: deliveryType is "delivery", "pickup" or
 * "room_service" (see DeliveryType.serviceType).
 */
@Parcelize
data class ServiceType(
    @Expose @SerializedName("delivery_type") val deliveryType: String,
    @Expose @SerializedName("description") val description: DescriptionInfo?
) : Parcelable

package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A payment type an establishment accepts. isSelected is the checkout's choice and is not sent by
 * the server.
 */
@Parcelize
data class PaymentType(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("type") val paymentType: PaymentMethodType?,
    @Expose @SerializedName("description") val description: DescriptionInfo,
    var isSelected: Boolean = false
) : Parcelable

package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Online payment of an order: paymentRef is the address of the page the order is paid on.
 */
@Parcelize
data class OrderPayment(
    @Expose @SerializedName("payment_ref") val paymentRef: String?
) : Parcelable

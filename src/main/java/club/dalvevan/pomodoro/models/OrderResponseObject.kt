package club.dalvevan.pomodoro.models

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The server's answer to a new order. payment is null (or has no reference) when the order needs
 * no online payment.
 */
@Parcelize
data class OrderResponseObject(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("payment") val payment: OrderPayment?
) : Parcelable

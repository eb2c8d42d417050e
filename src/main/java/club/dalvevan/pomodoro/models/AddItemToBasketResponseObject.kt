package club.dalvevan.pomodoro.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The server's answer to adding an item to the basket: the item as stored, with the id the server
 * gave it (after merging with an equal item already in the basket, the merged item).
 */
data class AddItemToBasketResponseObject(
    @Expose @SerializedName("item") val item: BasketItem
)

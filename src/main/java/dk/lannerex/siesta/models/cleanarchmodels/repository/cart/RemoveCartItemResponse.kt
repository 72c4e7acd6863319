/*
 * Holds the id the server returns after a cart item is removed, read from the JSON key "id".
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.cart

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RemoveCartItemResponse(
    @Expose
    @SerializedName("id")
    val removedItemId: Int,
)

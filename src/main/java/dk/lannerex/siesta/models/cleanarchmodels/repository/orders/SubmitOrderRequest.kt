/*
 * Request body for submitting an order; by default Gson omits a null note or type from the JSON.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SubmitOrderRequest(
        @Expose
        @SerializedName("note")
        val note: String?,
        @Expose
        @SerializedName("type")
        val type: Int?
)

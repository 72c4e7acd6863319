/*
 * Gson model for a paged list of order types, where "data" holds OrderTypeResponse entries and
 * "pagination" holds the page details.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.lannerex.siesta.models.Pagination
import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

data class OrderTypeListResponse(
        @Expose
        @SerializedName("data")
        val data: MutableList<OrderTypeResponse>,
        @Expose
        @SerializedName("pagination")
        val pagination: Pagination
) : BaseResponseModel() {
    /**
     * One order type: its id, its display name, and the value read from the snake_case
     * "mapping_value" key.
     */
    data class OrderTypeResponse(
            @Expose
            @SerializedName("id")
            val id: Int,
            @Expose
            @SerializedName("name")
            val name: String,
            @Expose
            @SerializedName("mapping_value")
            val mappingValue: String
    ) : BaseResponseModel()
}

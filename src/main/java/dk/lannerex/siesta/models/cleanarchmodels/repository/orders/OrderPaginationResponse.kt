/*
 * Gson model for one page of orders: the "data" array maps to a list of OrderResponse items and
 * "pagination" maps to a Pagination object.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.lannerex.siesta.models.Pagination

data class OrderPaginationResponse(
        @Expose
        @SerializedName("data")
        val data: MutableList<OrderResponse>,
        @Expose
        @SerializedName("pagination")
        val pagination: Pagination
)

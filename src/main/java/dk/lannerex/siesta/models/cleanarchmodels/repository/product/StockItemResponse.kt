/*
 * Holds one stock entry: an optional warehouse and quantity, an Int price that defaults to 0, and
 * a display string read from the "price_formatted" key.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.product

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

data class StockItemResponse(
    @Expose
    var warehouse: WarehouseResponse? =null,
    @Expose
    var quantity: Int?=null,
    @Expose
    var price:Int = 0,
    @Expose
    @SerializedName("price_formatted")
    var priceFormatted: String? = null
):BaseResponseModel()

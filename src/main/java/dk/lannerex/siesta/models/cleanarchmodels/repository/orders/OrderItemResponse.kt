/*
 * Describes one order line as Gson reads it, with Int amounts kept beside ready-made formatted
 * strings, as a BaseResponseModel subtype.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

data class OrderItemResponse(
    @Expose
    val cover: String,
    @Expose
    val discount: Int,
    @Expose
    val isDiscount: Boolean,
    @Expose
    val itemId: Int,
    @Expose
    val name: String,
    @Expose
    val options: List<Any>,
    @Expose
    val price: Int,
    @Expose
    val priceFormatted: String,
    @Expose
    val quantity: Int,
    @Expose
    val sku: String,
    @Expose
    val storeId: Int,
    @Expose
    val subTotal: Int,
    @Expose
    val subTotalFormatted: String,
    @Expose
    val weight: Int
) : BaseResponseModel()

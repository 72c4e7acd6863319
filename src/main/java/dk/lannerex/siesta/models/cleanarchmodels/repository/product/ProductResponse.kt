/*
 * Holds one product read from JSON through Gson, with every field except id nullable and
 * defaulting to null. Two JSON keys differ from the property names: "price_formatted" fills
 * priceFormatted and "metaData" fills metadata. Categories and stock arrive as nested
 * CategoryResponse and StockItemResponse lists.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.product

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

/**
 * price is a Double here, while StockItemResponse keeps its own price as an Int with a default of
 * 0.
 */
data class ProductResponse(
    @Expose
    val id: Int,
    @Expose
    val sku : String? = null,
    @Expose
    val name : String? = null,
    @Expose
    val slug : String? = null,
    @Expose
    val description : String? = null,
    @Expose
    val cover : String? = null,
    @Expose
    val quantity : Int? = null,
    @Expose
    val price : Double? = null,
    @Expose
    val status : Int? =null,
    @Expose
    val categories : List<CategoryResponse>? = null,
    @Expose
    val manufacturer : String? = null,
    @Expose
    @SerializedName("price_formatted")
    val priceFormatted : String? = null,
    @Expose
    @SerializedName("metaData")
    val metadata : Map<String, String>? = null,
    @Expose
    val stock: List<StockItemResponse>? = null
) : BaseResponseModel()

/*
 * Pairs one ProductResponse with a separate StockItemResponse list, both required and held in
 * mutable properties.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.product

import com.google.gson.annotations.Expose

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

data class ProductWithStockResponse(
    @Expose
    var product: ProductResponse,
    @Expose
    var stock: List<StockItemResponse>
) :BaseResponseModel()

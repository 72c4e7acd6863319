/*
 * Wraps one page of product results: data carries the ProductResponse items and pagination the
 * paging details sent with them.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.product

import com.google.gson.annotations.Expose

import dk.lannerex.siesta.models.Pagination
import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

data class ProductResponsePaginated(
    @Expose
    var data: List<ProductResponse>,
    @Expose
    var pagination: Pagination
) : BaseResponseModel()

/*
 * Identifies a warehouse by an id that defaults to 0, plus an optional name and countries string.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.product

import com.google.gson.annotations.Expose

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

data class WarehouseResponse(
    @Expose
    var id :Int = 0,
    @Expose
    var name: String? =null,
    @Expose
    var countries : String? =null
):BaseResponseModel()

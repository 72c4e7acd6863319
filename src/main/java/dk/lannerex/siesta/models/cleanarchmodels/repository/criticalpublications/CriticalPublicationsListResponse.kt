/*
 * Wraps one page of publications from the JSON "data" array, together with the "pagination" object
 * that describes that page.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.criticalpublications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.lannerex.siesta.models.Pagination
import dk.lannerex.siesta.models.Publication
import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

/**
 * Extends BaseResponseModel, so it fits wherever that shared supertype is expected.
 */
data class CriticalPublicationsListResponse(
    @Expose @SerializedName("data") val data: List<Publication>,
    @Expose @SerializedName("pagination") val pagination: Pagination
) : BaseResponseModel()

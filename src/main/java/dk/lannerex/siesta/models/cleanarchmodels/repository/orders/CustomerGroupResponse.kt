/*
 * Maps a group JSON object with an id and a name through Gson onto a BaseResponseModel subtype.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

/**
 * The id is a plain Int, so a missing key reads as 0.
 */
data class CustomerGroupResponse(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("name")
    val name: String
) : BaseResponseModel()

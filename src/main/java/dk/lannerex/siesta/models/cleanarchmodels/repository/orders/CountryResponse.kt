/*
 * Maps one country record from JSON, including its two ISO codes, its numeric code and its phone
 * code.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

/**
 * Each SerializedName fixes the JSON key, so a property can be renamed only if its key string
 * still matches the server.
 */
data class CountryResponse(
    @Expose @SerializedName("id") val id: Int,
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("iso") val iso: String,
    @Expose @SerializedName("iso3") val iso3: String,
    @Expose @SerializedName("numcode") val numcode: Int,
    @Expose @SerializedName("phonecode") val phonecode: Int
) : BaseResponseModel()

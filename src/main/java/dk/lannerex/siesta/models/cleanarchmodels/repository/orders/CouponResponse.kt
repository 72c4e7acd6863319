/*
 * Maps a coupon from JSON, where every field is nullable, so a missing key leaves that property
 * null.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike CountryResponse, it does not extend BaseResponseModel.
 */
data class CouponResponse(
    @Expose @SerializedName("id") val id: Int?,
    @Expose @SerializedName("value") val value: Int?,
    @Expose @SerializedName("code") val code: String?,
    @Expose @SerializedName("description") val description: String?,
    @Expose @SerializedName("title") val title: String?
)

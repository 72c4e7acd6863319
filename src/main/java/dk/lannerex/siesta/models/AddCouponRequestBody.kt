/*
 * Gson request body carrying a coupon code serialized as "code".
 */
package dk.lannerex.siesta.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AddCouponRequestBody(
    @Expose
    @SerializedName("code")
    val code: String
)

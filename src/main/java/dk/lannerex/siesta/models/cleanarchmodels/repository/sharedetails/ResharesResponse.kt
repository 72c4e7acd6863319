/*
 * Holds one reshare entry read from JSON by Gson. The snake_case key created_at maps to createdsAd
 * and is kept as unparsed text.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResharesResponse(
    @SerializedName("email")
    @Expose
    val email: String,

    @SerializedName("author")
    @Expose
    val author: String,

    @SerializedName("created_at")
    @Expose
    val createdsAd: String)

/*
 * One visit record from the customer or email groups, holding a visit count, duration, numeric id
 * and type string.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers may omit every field but type, which has no default.
 */
data class AnalyticsDataModelResponse(
        @Expose
        @SerializedName("visits")
        val visits: Int = 0,

        @Expose
        @SerializedName("duration")
        val duration: Double = 0.0,

        @Expose
        @SerializedName("id")
        val id: Int = 0,

        @Expose
        @SerializedName("type")
        val type: String
)

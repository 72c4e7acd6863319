/*
 * Top-level analytics reply whose only field is the "content" key, bound to a property with a
 * different name.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnalyticsResponse(
        @Expose
        @SerializedName("content")
        val analyticsContentAnalyticsResponse: AnalyticsContentAnalyticsResponse
)

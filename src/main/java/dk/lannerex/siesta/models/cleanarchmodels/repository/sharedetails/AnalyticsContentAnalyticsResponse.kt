/*
 * Models the "content" object of an analytics reply: visit records grouped per key for customers
 * and for emails, plus one overall total.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AnalyticsContentAnalyticsResponse(
        @Expose
        @SerializedName("customers")
        val customers: Map<String, List<AnalyticsDataModelResponse>>,

        @Expose
        @SerializedName("emails")
        val emails: Map<String, List<AnalyticsDataModelResponse>>,

        @Expose
        @SerializedName("total")
        val total: AnalyticsTotalResponse
)

/*
 * Aggregated figures from the "total" object: visits, duration, openings, email openings and a
 * nested page-level total.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Snake-case keys such as "email_openings" and "page_total" are bound to camel-case properties
 * through SerializedName.
 */
data class AnalyticsTotalResponse(
        @Expose
        @SerializedName("visits")
        val visits: Int,

        @Expose
        @SerializedName("duration")
        val duration: Double,

        @Expose
        @SerializedName("openings")
        val openings: Int,

        @Expose
        @SerializedName("email_openings")
        val emailOpenings: Int,

        @Expose
        @SerializedName("page_total")
        val pageTotal: AnalyticsPageTotalResponse
)

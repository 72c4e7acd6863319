package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * One share with its content, targets, reshares and analytics, as GET front/shares/{id} answers.
 */
data class ShareAnalyticsResponse(
        @Expose
        @SerializedName("id")
        val id: Int,
        @Expose
        @SerializedName("content")
        val content: ContentResponse,
        @Expose
        @SerializedName("customers")
        val customers: List<CustomersResponse>,
        @Expose
        @SerializedName("emails")
        val emails: List<String>,
        @Expose
        @SerializedName("reshares")
        val reshares: List<ResharesResponse>,
        @Expose
        @SerializedName("analytics")
        val analytics: AnalyticsResponse
)

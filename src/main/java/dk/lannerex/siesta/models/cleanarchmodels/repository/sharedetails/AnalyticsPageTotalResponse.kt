/*
 * Visit count and duration read from the "page_total" object nested in the analytics totals.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so equality is by identity and there is no copy.
 */
class AnalyticsPageTotalResponse(
        @Expose
        @SerializedName("visits")
        val visits: Int,

        @Expose
        @SerializedName("duration")
        val duration: Double
)

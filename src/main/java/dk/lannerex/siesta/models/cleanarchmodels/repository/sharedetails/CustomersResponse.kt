package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A customer a share was sent to; its email keys the customer analytics map.
 */
data class CustomersResponse(
        @Expose
        @SerializedName("email")
        val email: String,
        @Expose
        @SerializedName("companyName")
        val companyName: String?
)

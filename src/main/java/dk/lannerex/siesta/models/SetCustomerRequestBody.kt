/*
 * Gson request body sending a customer id under the key customer_id.
 */
package dk.lannerex.siesta.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SetCustomerRequestBody(
    @Expose
    @SerializedName("customer_id")
    val customerId: Int
)

/*
 * Request body for creating a customer, written to JSON under the keys in each SerializedName,
 * with a list of NappAddressModel addresses.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The key styles mix, with "user_id" and "group_id" beside "lastName" and "vatNumber", so each
 * string must match the server exactly. userId, gender and groupId are the only nullable fields.
 */
data class CustomerCreateRequest(
    @Expose @SerializedName("user_id") val userId: String?,
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("lastName") val lastName: String,
    @Expose @SerializedName("email") val email: String,
    @Expose @SerializedName("gender") val gender: String?,
    @Expose @SerializedName("group_id") val groupId: Int?,
    @Expose @SerializedName("companyName") val companyName: String,
    @Expose @SerializedName("vatNumber") val vatNumber: String,
    @Expose @SerializedName("addresses") val addresses: List<NappAddressModel>
)

/*
 * Carries a customer record parsed by Gson from one flat JSON object. Each property is bound to
 * the key named in its @SerializedName, so renaming a property leaves the JSON contract unchanged.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null in Kotlin, but Gson fills them without running the constructor's null
 * checks, so an absent or null key still leaves null in a non-null field.
 */
data class CustomerCreateResponse(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("userId")
    val userId: Int,
    @Expose
    @SerializedName("name")
    val name: String,
    @Expose
    @SerializedName("lastName")
    val lastName: String,
    @Expose
    @SerializedName("companyName")
    val companyName: String,
    @Expose
    @SerializedName("email")
    val email: String,
    @Expose
    @SerializedName("vatNumber")
    val vatNumber: String,
    @Expose
    @SerializedName("phoneCountry")
    val phoneCountry: String,
    @Expose
    @SerializedName("groupId")
    val groupId: Int,
    @Expose
    @SerializedName("phoneNumber")
    val phoneNumber: String
)

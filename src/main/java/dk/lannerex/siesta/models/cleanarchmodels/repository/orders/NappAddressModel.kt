/*
 * Maps an address JSON object whose keys are snake_case, such as address_1, onto camelCase
 * properties through Gson.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only countryId is declared nullable, so callers must handle it being absent; the other strings
 * are typed as always present.
 */
data class NappAddressModel(
    @Expose
    @SerializedName("address_1")
    val addressPrimary: String,
    @Expose
    @SerializedName("address_2")
    val addressSecondary: String,
    @Expose
    @SerializedName("zip")
    val zip: String,
    @Expose
    @SerializedName("city")
    val city: String,
    @Expose
    @SerializedName("province")
    val province: String,
    @Expose
    @SerializedName("country_id")
    val countryId: String?
)

/*
 * Publications, products and forms of one content reply, each filled by Gson from the JSON key of
 * the same name.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import dk.lannerex.siesta.models.cleanarchmodels.repository.product.ProductResponse
import dk.lannerex.siesta.models.forms.Form

/**
 * Each list is nullable, so a missing key yields null rather than an empty list.
 */
data class ContentResponse(
        @Expose
        @SerializedName("publications")
        val publications: List<PublicationResponse>?,

        @Expose
        @SerializedName("products")
        val products: List<ProductResponse>?,

        @Expose
        @SerializedName("forms")
        val forms: List<Form>?
)

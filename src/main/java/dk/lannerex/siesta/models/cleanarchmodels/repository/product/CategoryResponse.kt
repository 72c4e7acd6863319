/*
 * Gson model for a product category with no @SerializedName, so each JSON key must match the field
 * name exactly, such as "parentId".
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.product

import com.google.gson.annotations.Expose

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor and any absent key stays
 * null.
 */
data class CategoryResponse(
        @Expose
        var id: Int? = null,
        @Expose
        var name: String? = null,
        @Expose
        var slug: String? = null,
        @Expose
        var description: String? = null,
        @Expose
        var cover: String? = null,
        @Expose
        var status: Int? = null,
        @Expose
        var parentId: Int? = null
) : BaseResponseModel()

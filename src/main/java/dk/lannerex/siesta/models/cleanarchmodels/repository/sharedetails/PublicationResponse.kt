/*
 * Holds one publication record read from JSON by Gson, with each property bound to the key named
 * in its @SerializedName. Every property carries @Expose, so none is dropped when Gson is set to
 * skip unexposed fields. As a data class it compares by value and can be copied.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only description is typed nullable, yet Gson fills fields by reflection, so a missing key can
 * leave any property null. The three Date properties depend on Gson's date format setting, while
 * publicationUpdatedAt stays raw text.
 */
data class PublicationResponse(
    @SerializedName("id")
    @Expose
    val id: Int,

    @SerializedName("title")
    @Expose
    val title: String,

    @SerializedName("file")
    @Expose
    val file: String,

    @SerializedName("image")
    @Expose
    val image: String,

    @SerializedName("publishedStart")
    @Expose
    val publishedStart: Date,

    @SerializedName("publishedEnd")
    @Expose
    val publishedEnd: Date,

    @SerializedName("description")
    @Expose
    val description: String?,

    @SerializedName("remoteId")
    @Expose
    val remoteId: String,

    @SerializedName("documentId")
    @Expose
    val documentId: String,

    @SerializedName("updatedAt")
    @Expose
    val updatedAt: Date,

    @SerializedName("publicationsGroupId")
    @Expose
    val publicationsGroupId: Int,

    @SerializedName("publicationsTypeId")
    @Expose
    val publicationsTypeId: Int,

    @SerializedName("folderId")
    @Expose
    val folderId: Int,

    @SerializedName("rawSize")
    @Expose
    val rawSize: Int,

    @SerializedName("pageCount")
    @Expose
    val pageCount: Int,

    @SerializedName("slug")
    @Expose
    val slug: String,

    @SerializedName("shareable")
    @Expose
    val shareable: Boolean,

    @SerializedName("publicationUpdatedAt")
    @Expose
    val publicationUpdatedAt: String,

    @SerializedName("sortOrder")
    @Expose
    val sortOrder: Int
)

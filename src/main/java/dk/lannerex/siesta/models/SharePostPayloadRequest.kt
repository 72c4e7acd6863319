/*
 * Gson request body for sharing a post: recipients as customer IDs and email addresses, an
 * optional description, two flags, and a nested content object naming forms, products and
 * publications. Each field carries its JSON key through SerializedName and is marked Expose.
 */
package dk.lannerex.siesta.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only content lacks a default, so every request must supply it; the other fields start as empty
 * lists, a null description and false flags.
 */
data class SharePostPayloadRequest(
    @SerializedName("customer_ids")
    @Expose
    var customerIds: ArrayList<Int> = ArrayList(),

    @SerializedName("emails")
    @Expose
    var emails: ArrayList<String> = ArrayList(),

    @SerializedName("description")
    @Expose
    var description: String? = null,

    @SerializedName("email_copy")
    @Expose
    var isEmailCopy: Boolean = false,

    @SerializedName("send_only_to_self")
    @Expose
    var isSendOnlyToSelf: Boolean = false,

    @SerializedName("content")
    @Expose
    var content : ShareContentRequest,
) {
    /**
     * The three lists are private, so outside code can fill them only through the constructor.
     */
    data class ShareContentRequest(
        @SerializedName("forms")
        @Expose
        private var forms: ArrayList<Int> =  ArrayList(),

        @SerializedName("products")
        @Expose
        private var products: ArrayList<String> = ArrayList(),

        @SerializedName("publications")
        @Expose
        private var publications: ArrayList<PublicationShareModelRequest> = ArrayList(),
    ) {
        /**
         * Publications serialize as objects with an id key, unlike forms, which are bare integers.
         */
        data class PublicationShareModelRequest(
            @SerializedName("id")
            @Expose
            var id : Int = 0
        )
    }
}

/*
 * Describes the JSON shape of an order at the repository layer, which Gson fills in by reflection.
 * Each property's SerializedName gives the JSON key it is read from. Expose marks it for Gson
 * setups that only include annotated fields. Nested classes model the embedded customer, the
 * per-status flags and the status enum. In the outer class, coupon and items are the only
 * properties typed nullable, so code reading them must handle their absence.
 */
package dk.lannerex.siesta.models.cleanarchmodels.repository.orders

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import dk.lannerex.siesta.models.cleanarchmodels.repository.BaseResponseModel

/**
 * Money-like values use mixed types: discounts and total are Double, tax is Int, and totalPaid and
 * totalFormatted are String. Any arithmetic across them needs explicit conversion first.
 */
data class OrderResponse(
        @Expose
        @SerializedName("id")
        val id: Int,
        @Expose
        @SerializedName("reference")
        val reference: String,
        @Expose
        @SerializedName("courierId")
        val courierId: Int,
        @Expose
        @SerializedName("status")
        val status: OrderStatus,
        @Expose
        @SerializedName("message")
        val message: String,
        @Expose
        @SerializedName("payment")
        val payment: String,
        @Expose
        @SerializedName("discounts")
        val discounts: Double,
        @Expose
        @SerializedName("totalItems")
        val totalItems: Int,
        @Expose
        @SerializedName("tax")
        val tax: Int,
        @Expose
        @SerializedName("total")
        val total: Double,
        @Expose
        @SerializedName("totalPaid")
        val totalPaid: String,
        @Expose
        @SerializedName("invoice")
        val invoice: String,
        @Expose
        @SerializedName("createdAt")
        val createdAt: String,
        @Expose
        @SerializedName("updatedAt")
        val updatedAt: String,
        @Expose
        @SerializedName("salesRepName")
        val salesRepName: String,
        @Expose
        @SerializedName("salesRepEmail")
        val salesRepEmail: String,
        @Expose
        @SerializedName("salesRepId")
        val salesRepId: Int,
        @Expose
        @SerializedName("totalFormatted")
        val totalFormatted: String,
        @Expose
        @SerializedName("isEditable")
        val isEditable: Boolean,
        @Expose
        @SerializedName("statusChangeable")
        val statusChangeable: Boolean,
        @Expose
        @SerializedName("availableStatuses")
        val availableStatuses: AvailableStatuses,
        @Expose
        @SerializedName("customer")
        val customer: SimpleCustomerRep,
        @Expose
        @SerializedName("coupon")
        val coupon: CouponResponse?,
        @Expose
        @SerializedName("items")
        val items: List<OrderItemResponse>?
) : BaseResponseModel()  {
    // Holds one Boolean per status, keyed by the same snake_case names the JSON uses, for example
    // "on_hold" into onHold. It carries nine flags and has no entry for the enum's CART constant.
    data class AvailableStatuses(
            @Expose
            @SerializedName("draft")
            val draft: Boolean,
            @Expose
            @SerializedName("pending")
            val pending: Boolean,
            @Expose
            @SerializedName("processing")
            val processing: Boolean,
            @Expose
            @SerializedName("reviewing")
            val reviewing: Boolean,
            @Expose
            @SerializedName("on_hold")
            val onHold: Boolean,
            @Expose
            @SerializedName("approved")
            val approved: Boolean,
            @Expose
            @SerializedName("completed")
            val completed: Boolean,
            @Expose
            @SerializedName("delivered")
            val delivered: Boolean,
            @Expose
            @SerializedName("cancelled")
            val cancelled: Boolean
    )
    // A compact customer view embedded in the order. Its addresses arrive as plain strings, not
    // structured objects.
    data class SimpleCustomerRep(
            @Expose
            @SerializedName("id")
            val id: Int,
            @Expose
            @SerializedName("name")
            val name: String,
            @Expose
            @SerializedName("email")
            val email: String,
            @Expose
            @SerializedName("addresses")
            val addresses: List<String>
    )

    // Gson maps a JSON status string to a constant by matching the SerializedName value exactly,
    // so "on_hold" becomes ON_HOLD. A string that matches no constant is read as null, even though
    // status is declared non-null.
    enum class OrderStatus {
        /**
         * Renaming a constant does not affect parsing, because the wire name comes from the
         * annotation. Changing an annotation string changes which server value is accepted.
         */
        @SerializedName("draft") DRAFT,
        @SerializedName("pending") PENDING,
        @SerializedName("processing") PROCESSING,
        @SerializedName("reviewing") REVIEWING,
        @SerializedName("on_hold") ON_HOLD,
        @SerializedName("approved") APPROVED,
        @SerializedName("completed") COMPLETED,
        @SerializedName("delivered") DELIVERED,
        @SerializedName("canceled") CANCELED,
        @SerializedName("cart") CART
    }
}

/*
 * Models the configuration document as Gson maps it, with top-level features, permissions,
 * navigation, app config and extension settings, and ecommerce options nested below. Each property
 * has a @SerializedName key, so Gson matches that JSON key instead of the Kotlin name, and @Expose
 * keeps it included when Gson requires that annotation. Every field is nullable, so a key missing
 * from the JSON stays null.
 */
package dk.lannerex.siesta.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SiestaConfiguration (
    @field:Expose
    @field:SerializedName("features")
    var features: List<String>?,

    @field:Expose
    @field:SerializedName("permissions")
    var permissions: List<String>?,

    @field:Expose
    @field:SerializedName("navigation")
    var navigation: List<NavigationElement>?,

    @field:Expose
    @field:SerializedName("appConfig")
    var appConfig: DynamicAppConfig?,

    @field:Expose
    @field:SerializedName("extensionSettings")
    var extensionSettings: ExtensionSettings?
)
{
    data class ExtensionSettings(
        @field:Expose
        @field:SerializedName("ecommerce")
        var ecommerce: Ecommerce?
    ) {
        /**
         * Keys here are snake_case, unlike the camelCase keys above; the two order flags default
         * to false only when built from Kotlin without them.
         */
        data class Ecommerce(
            @Expose
            @SerializedName("create_customers_when_creating_orders")
            var createCustomersWhenCreatingOrders: Boolean = false,

            @Expose
            @SerializedName("enable_order_types")
            var enableOrderTypes: Boolean = false,

            @field:Expose
            @field:SerializedName("currency")
            var currency: String?,

            @field:Expose
            @field:SerializedName("guest_checkout")
            var guestCheckout : Boolean?,

            @field:Expose
            @field:SerializedName("manage_stock")
            var manageStock: Boolean?,

            @field:Expose
            @field:SerializedName("multi_stock")
            var multiStock: Boolean?,

            @field:Expose
            @field:SerializedName("view_pricing")
            var viewPricing: Boolean?,

            @field:Expose
            @field:SerializedName("view_stock")
            var viewStock: Boolean?,

            @field:Expose
            @field:SerializedName("warehouse_default")
            var warehouseDefault: Int?)
    }
}

/*
 * Adds EpoxyController shortcuts that create a customer search result or add-email model, run the
 * caller's setup block on it, and then add it to the controller.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search

import com.airbnb.epoxy.EpoxyController

public fun EpoxyController.customerSearchResult(modelInitializer: CustomerSearchResultEpoxyModelBuilder.() -> Unit) {
    CustomerSearchResultEpoxyModel_().apply(modelInitializer).addTo(this)
}

public fun EpoxyController.customerAddEmail(modelInitializer: CustomerAddEmailEpoxyModelBuilder.() -> Unit) {
    CustomerAddEmailEpoxyModel_().apply(modelInitializer).addTo(this)
}

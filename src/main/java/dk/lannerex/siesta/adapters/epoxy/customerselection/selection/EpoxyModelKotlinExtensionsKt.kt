/*
 * Lets an EpoxyController set up a new customer selection item model in a block and add it.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.selection

import com.airbnb.epoxy.EpoxyController

public fun EpoxyController.customerSelectionItem(modelInitializer: CustomerSelectionItemEpoxyModelBuilder.() -> Unit) {
    CustomerSelectionItemEpoxyModel_().apply(modelInitializer).addTo(this)
}

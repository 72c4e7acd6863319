/*
 * Lets an EpoxyController set up a new form list item model in a block and add it.
 */
package dk.lannerex.siesta.adapters.epoxy.formlist

import com.airbnb.epoxy.EpoxyController

public fun EpoxyController.formListItem(modelInitializer: FormListItemEpoxyModelBuilder.() -> Unit) {
    FormListItemEpoxyModel_().apply(modelInitializer).addTo(this)
}

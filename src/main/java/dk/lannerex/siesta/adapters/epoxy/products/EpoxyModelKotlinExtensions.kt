/*
 * Lets an EpoxyController add a product row by configuring a ProductItemEpoxyModel_ builder
 * inline.
 */
package dk.lannerex.siesta.adapters.epoxy.products

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.productItem(modelInitializer: ProductItemEpoxyModelBuilder.() -> Unit) {
        ProductItemEpoxyModel_().apply(modelInitializer).addTo(this)
    }

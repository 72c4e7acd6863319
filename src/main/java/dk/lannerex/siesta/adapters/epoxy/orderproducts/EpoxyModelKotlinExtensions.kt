/*
 * Lets a controller configure an OrderProductItemEpoxyModel_ in a lambda, then adds it to itself.
 */
package dk.lannerex.siesta.adapters.epoxy.orderproducts

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.orderProductItem(modelInitializer: OrderProductItemEpoxyModelBuilder.() -> Unit) {
    OrderProductItemEpoxyModel_().apply { modelInitializer() }.addTo(this) }

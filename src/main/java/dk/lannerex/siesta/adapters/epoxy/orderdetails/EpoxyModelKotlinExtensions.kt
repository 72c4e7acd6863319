/*
 * Lets a controller configure an OrderItemEpoxyModel_ in a lambda, then adds it to itself.
 */
package dk.lannerex.siesta.adapters.epoxy.orderdetails

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.orderItem(modelInitializer: OrderItemEpoxyModelBuilder.() -> Unit) {
    OrderItemEpoxyModel_().apply { modelInitializer() }.addTo(this) }

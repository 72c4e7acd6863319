/*
 * Lets a controller configure an OrderListItemEpoxyModel_ in a lambda, then adds it to itself.
 */
package dk.lannerex.siesta.adapters.epoxy.ordersoverview

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.orderListItem(modelInitializer: OrderListItemEpoxyModelBuilder.() -> Unit) {
    OrderListItemEpoxyModel_().apply { modelInitializer() }.addTo(this) }

/*
 * Pairs a nullable order with an integer id; both fields stay mutable.
 */
package dk.lannerex.siesta.events

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order

data class OrderSyncEvent(var order: Order?, var oldOrderId: Int)

package dk.lannerex.siesta.synchronizers

import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.bus.EventBusProvider
import dk.lannerex.siesta.events.OrderSyncEvent
import dk.lannerex.siesta.events.OrderSyncFinished
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.CartPostBody
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order

/**
 * Processes waiting orders one at a time, each next order only after the previous request chain
 * has finished.
 */
class OrderSynchronizer {

    private var synchronzerRunning: Boolean = false
    private var currentlySyncing: Order? = null
    private var requestInFlight: Boolean = false

    /**
     * Starts the orderSyncLoop
     * In case it is already in progress, nothing happens
     */
    fun start() {
        if(!synchronzerRunning) {
            synchronzerRunning = true
            // A request still in flight continues the loop from its callback.
            if (requestInFlight) return
            // Runs before the loop starts so that orders in the synchronizing state are set back
            // to waiting and picked up again.
            RealmManager.getInstance().setOrderSynchronizingToWaiting()
            orderSyncLoop()
        }
    }

    fun stop() {
        if(synchronzerRunning) {
            synchronzerRunning = false
        }
    }

    /**
     * 1. Get first order waiting to be synchronized
     * 2. Set the order status to syncing
     * 3. Set the customer, update the cart with the order's items and submit the order
     * 4. On success, store the returned order, post an event and remove the local order
     * 5. On failure, set the order status to error and post an event
     * 6. In both cases, continue with the next waiting order
     */
    private fun orderSyncLoop() {
        // Checked on every pass, so stop() takes effect once the in-flight request completes.
        if(!synchronzerRunning) return
        currentlySyncing = RealmManager.getInstance().getFirstSyncOrder(Order.OrderStatus.WAITING.name)

        // An empty queue ends the loop, posts OrderSyncFinished and resets the running flag so
        // start() can run again.
        if (currentlySyncing == null) {
            EventBusProvider.getInstance().post(OrderSyncFinished())
            stop()
        } else {
            RealmManager.getInstance().setOrderStatusSyncing(currentlySyncing)

            // Only built here; the order is not submitted until the chain subscribes to it after
            // the customer and cart steps.
            val currentlyCreating = ReactiveSiestaClient.getInstance().submitOrder(currentlySyncing!!.note, currentlySyncing!!.type)

            requestInFlight = true
            ReactiveSiestaClient.getInstance().setCustomer(currentlySyncing!!.customerId)
                    .andThen(ReactiveSiestaClient.getInstance().updateCart(CartPostBody(currentlySyncing!!.items.map { CartPostBody.CartItem(it.sku, it.quantity) }.toMutableList())).ignoreElement())
                    .andThen(currentlyCreating)
                    .subscribe({
                        requestInFlight = false
                        // After a stop, the result is not stored and no event is posted, but
                        // orderSyncLoop() is still called and returns at once.
                        if (synchronzerRunning) {
                            RealmManager.getInstance().updateOrder(it)
                            EventBusProvider.getInstance().post(OrderSyncEvent(it, currentlySyncing!!.id))
                            RealmManager.getInstance().removeOrder(currentlySyncing)
                        }
                        orderSyncLoop()
                    }, {
                        requestInFlight = false
                        if (synchronzerRunning) {
                            RealmManager.getInstance().setOrderStatusError(currentlySyncing)
                            EventBusProvider.getInstance().post(OrderSyncEvent(currentlySyncing, currentlySyncing!!.id))
                        }
                        orderSyncLoop()
                    })

            // Posted right after subscribing, announcing that the order is now syncing.
            EventBusProvider.getInstance().post(OrderSyncEvent(currentlySyncing, currentlySyncing!!.id))
        }
    }
}

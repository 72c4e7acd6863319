/*
 * Shows a paged list of orders, with one clickable row per order and a progress row at the end
 * while more pages may exist. The empty placeholder appears only when the list is empty and
 * hasMore is false, so an empty list with hasMore true shows just the progress row. Clicks pass
 * the row's order to orderClickedListener, and the progress row carries paginationListener.
 */
package dk.lannerex.siesta.adapters.epoxy.ordersoverview

import android.view.View

import com.airbnb.epoxy.EpoxyController

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.NoContentViewModel_
import dk.lannerex.siesta.adapters.epoxy.PaginationProgressBarModel_
import dk.lannerex.siesta.interfaces.PaginationListener
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order

class OrdersListEpoxyController(
    var orders: MutableList<Order>,
    val paginationListener: PaginationListener,
    val orderClickedListener: onOrderClickedListener
) : EpoxyController() {
    /**
     * Starts true, so the first build shows the progress row; only false allows the empty
     * placeholder and drops the progress row.
     */
    var hasMore = true

    interface onOrderClickedListener {
        fun onOrderClicked(order: Order)
    }

    override fun buildModels() {
        if (orders.isEmpty() && !hasMore) {
            NoContentViewModel_()
                .id("no-content-view")
                .drawable(R.drawable.ic_product_box_empty)
                .description(R.string.no_orders)
                .color(R.color.siestaBlue)
                .addTo(this)
        } else {
            for (order in orders) {
                OrderListItemEpoxyModel_()
                    .id(order.id)
                    .orderId(order.id)
                    .priceFormatted(order.priceFormatted)
                    .targetName(order.customerName)
                    .status(order.orderStatus)
                    .listener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            orderClickedListener.onOrderClicked(order)
                        }
                    })
                    .date(order.createdAt)
                    .addTo(this)
            }
        }
        // Runs after either branch, so when orders exist the progress row follows the last order.
        if (hasMore) {
            PaginationProgressBarModel_()
                .id("pagination-model")
                .listener(paginationListener)
                .addTo(this)
        }
    }

}

/*
 * Builds the list of an order's items from two mutable fields, the item list and a fetch status. A
 * non-null empty list shows a single placeholder chosen by status. Otherwise each item becomes one
 * order item model through the orderItem builder. Both fields are plain vars read inside
 * buildModels, so a change to either shows up only in the next model build.
 */
package dk.lannerex.siesta.adapters.epoxy.orderdetails

import com.airbnb.epoxy.EpoxyController

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.FetchingViewModel_
import dk.lannerex.siesta.adapters.epoxy.NoContentViewModel_
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem

class OrderItemEpoxyController(var orderItems: List<OrderItem>?, var status: ProductListFetchStatus) : EpoxyController() {

    enum class ProductListFetchStatus {
        FETCHING, FETCHED, LOCAL_DATA, UNABLE_TO_FETCH
    }

    override fun buildModels() {
        // A null list goes to the else branch, where the safe call adds nothing, so null renders
        // no rows rather than a placeholder.
        if ((orderItems != null) && orderItems!!.isEmpty()) {
            // FETCHED and LOCAL_DATA both reach the else branch and show the no-products
            // placeholder.
            when (status) {
                ProductListFetchStatus.FETCHING -> FetchingViewModel_()
                    .id("fetching-products-view")
                    .addTo(this)
                ProductListFetchStatus.UNABLE_TO_FETCH -> NoContentViewModel_()
                    .id("fetching-products-view")
                    .drawable(R.drawable.ic_no_content)
                    .description(R.string.unable_to_fetch_product_data)
                    .color(R.color.siestaBlue)
                    .addTo(this)
                else -> NoContentViewModel_()
                    .id("no-content-view")
                    .drawable(R.drawable.ic_product_box_empty)
                    .description(R.string.no_products_selected)
                    .color(R.color.siestaBlue)
                    .addTo(this)
            }
        } else {
            orderItems?.forEach { orderItem ->
                orderItem {
                    // The item id becomes the Epoxy model id, so ids must be unique within the
                    // list for Epoxy to tell rows apart.
                    id(orderItem.id)
                    sku(orderItem.sku)
                    name(orderItem.name)
                    priceFormatted(orderItem.priceFormatted)
                    price(orderItem.price)
                    cover(orderItem.cover)
                    count(orderItem.quantity)
                }
            }
        }
    }

}

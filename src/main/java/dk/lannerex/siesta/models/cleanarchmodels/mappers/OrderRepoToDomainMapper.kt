/*
 * Converts one OrderResponse into a new Order. It copies the sales rep and customer fields flat
 * onto the order and builds a Coupon only when a coupon with an id is present. The item list goes
 * through a fresh OrderItemRepoToDomainMapper and stays at the Order default when items is null.
 * The status enum is translated one to one.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.OrderResponse
import dk.lannerex.siesta.utils.DateUtils

/**
 * Maps:
 *
 * [OrderResponse] -> [Order]
 */
class OrderRepoToDomainMapper : BaseMapper<OrderResponse, Order>() {

    override fun map(repoObject: OrderResponse) = Order().also {
        it.id = repoObject.id
        it.createdAt = DateUtils.convertToDate(repoObject.createdAt)
        it.salesName = repoObject.salesRepName
        it.salesEmail = repoObject.salesRepEmail
        it.salesId = repoObject.salesRepId
        // Name, email and id are read from the nested customer without a null check, so customer
        // is non-null here, unlike coupon and items.
        it.customerName = repoObject.customer.name
        it.customerEmail = repoObject.customer.email
        it.customerId = repoObject.customer.id
        it.totalItems = repoObject.totalItems
        it.priceFormatted = repoObject.totalFormatted

        // Coupon
        repoObject.coupon?.let { c ->
            c.id?.let { _ ->
                it.coupon = Coupon().also { co ->
                    co.couponId = c.id
                    // This runs only when both the coupon and its id are non-null. A present value
                    // is converted to Double and scaled by 0.01, so 1500 becomes 15.0; a null
                    // value gives 0.0.
                    co.couponValue = c.value?.toDouble()?.times(0.01)
                        ?: 0.0
                    co.couponCode = c.code
                    co.couponTitle = c.title
                    co.couponDescription = c.description
                }
            }
        }

        // Items
        repoObject.items?.let { items ->
            it.items = OrderItemRepoToDomainMapper().mapRealmList(items)
        }

        // The when is used as an expression with no else branch, so a new
        // OrderResponse.OrderStatus value will not compile until it gets a branch here.
        it.orderStatus = repoObject.status.let { orderStatus ->
            when (orderStatus) {
                OrderResponse.OrderStatus.DRAFT -> Order.OrderStatus.DRAFT
                OrderResponse.OrderStatus.PENDING -> Order.OrderStatus.PENDING
                OrderResponse.OrderStatus.PROCESSING -> Order.OrderStatus.PROCESSING
                OrderResponse.OrderStatus.REVIEWING -> Order.OrderStatus.REVIEWING
                OrderResponse.OrderStatus.ON_HOLD -> Order.OrderStatus.ON_HOLD
                OrderResponse.OrderStatus.APPROVED -> Order.OrderStatus.APPROVED
                OrderResponse.OrderStatus.COMPLETED -> Order.OrderStatus.COMPLETED
                OrderResponse.OrderStatus.DELIVERED -> Order.OrderStatus.DELIVERED
                OrderResponse.OrderStatus.CANCELED -> Order.OrderStatus.CANCELED
                OrderResponse.OrderStatus.CART -> Order.OrderStatus.CART
            }
        }
    }
}

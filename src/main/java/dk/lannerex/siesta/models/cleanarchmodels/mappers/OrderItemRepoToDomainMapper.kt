/*
 * Copies an OrderItemResponse field by field onto a new OrderItem; OrderRepoToDomainMapper calls
 * it through mapRealmList to fill an order's item list.
 */
package dk.lannerex.siesta.models.cleanarchmodels.mappers

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.OrderItemResponse

class OrderItemRepoToDomainMapper : BaseMapper<OrderItemResponse, OrderItem>() {

    override fun map(repoObject: OrderItemResponse) = OrderItem().also {
        // The response's itemId, not a field named id, becomes the item's id.
        it.id = repoObject.itemId
        it.cover = repoObject.cover
        it.name = repoObject.name
        it.sku = repoObject.sku
        it.price = repoObject.price
        it.priceFormatted = repoObject.priceFormatted
        it.quantity = repoObject.quantity
    }

}

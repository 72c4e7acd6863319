/*
 * A shopping cart of products with quantities, built from an order or copied through derealm.
 */
package dk.lannerex.siesta.models

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product

data class Cart(var items: MutableList<CartItem> = ArrayList()) {
    data class CartItem(var product: Product, var quantity: Int)

    companion object {

        fun convertFromOrder(order: Order): Cart {

            val cart = Cart()
            for (item in order.items) {
                cart.items.add(CartItem(Product.convertFromOrder(item), item.quantity))
            }
            return cart

        }

    }

    /**
     * Returns a new Cart with a new item list in which each product has passed through
     * Product.derealm and each quantity is kept unchanged.
     */
    fun derealm(): Cart {
        val cart = Cart()
        val items = ArrayList<CartItem>()
        for (cartItem in this.items) {
            items.add(CartItem(cartItem.product.derealm(), cartItem.quantity))
        }
        cart.items = items
        return cart
    }

}

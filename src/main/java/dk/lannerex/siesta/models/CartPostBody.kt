/*
 * Gson body that posts a cart as a list of sku and quantity pairs.
 */
package dk.lannerex.siesta.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CartPostBody(
    @Expose
    @SerializedName("items")
    var items: MutableList<CartItem> = ArrayList()
) {

    companion object {

        /**
         * Maps each cart item to its product's sku and quantity, keeping the order; an empty cart
         * gives an empty items list.
         */
        fun convertFromCart(cart: Cart): CartPostBody {
            val items = ArrayList<CartItem>()
            for (item in cart.items) {
                items.add(CartItem(item.product.sku, item.quantity))
            }

            return CartPostBody(
                items = items
            )
        }
    }

    data class CartItem(
        @Expose
        @SerializedName("sku")
        var sku: String,
        @Expose
        @SerializedName("quantity")
        var quantity: Int
    )
}

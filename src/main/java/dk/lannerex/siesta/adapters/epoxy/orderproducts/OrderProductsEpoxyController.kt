/*
 * Turns a cart into the product list of an order. An empty cart shows a placeholder; otherwise a
 * label row comes first, then one product row per cart item. Each row sends count changes and
 * removal taps to the listeners given at construction, passing that row's own product. Products
 * listed in updatingProducts are drawn with an updating flag. Both the cart and that list are read
 * only when models are built.
 */
package dk.lannerex.siesta.adapters.epoxy.orderproducts

import android.view.View

import com.airbnb.epoxy.EpoxyController

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.NoContentViewModel_
import dk.lannerex.siesta.adapters.epoxy.ProductItemLabelRowModel_
import dk.lannerex.siesta.models.Cart
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product

class OrderProductsEpoxyController(
    private var cart: Cart,
    val onCartCountChangedListener: OnCartCountChangedListener,
    val onCartItemRemovedListener: OnCartItemRemovedListener
) : EpoxyController() {
    /**
     * Matched to cart items by product id, not by object identity, so a different Product instance
     * with the same id still marks its row as updating.
     */
    var updatingProducts: MutableList<Product> = ArrayList()

    override fun buildModels() {
        if (cart.items.isEmpty()) {
            NoContentViewModel_()
                .id("no-content-view")
                .description(R.string.no_products_selected)
                .color(R.color.siestaBlue)
                .drawable(R.drawable.ic_product_box)
                .addTo(this)
            // Returning here keeps the label row out of the empty state.
            return
        }
        ProductItemLabelRowModel_()
            .id("label_row")
            .addTo(this)
        for (item in cart.items) {
            val product: Product = item.product
            // Scans the whole updating list for each cart item, so n items and m updating products
            // cost n times m comparisons.
            val isUpdating: Boolean = updatingProducts.any { it.id == product.id }
            OrderProductItemEpoxyModel_()
                .id(product.id)
                .name(product.name)
                .info(product.sku)
                .image(product.cover)
                .price(product.priceFormatted)
                .onCartCountChangedListener(object : OnCartCountChangedListener {
                    // changedProduct is ignored and the captured cart product is sent instead, so
                    // the outer listener always receives a non-null product.
                    override fun onCartCountChanged(changedProduct: Product?, count: Int) {
                        onCartCountChangedListener.onCartCountChanged(product, count)
                    }
                })
                .isUpdating(isUpdating)
                .count(item.quantity.toString())
                .listener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        onCartItemRemovedListener.onCartItemRemoved(product)
                    }
                })
                .addTo(this)
        }
    }

    /**
     * Only swaps the cart reference; the new cart is shown only once models are built again.
     */
    fun setCart(cart: Cart) {
        this.cart = cart
    }

    interface OnCartCountChangedListener {
        fun onCartCountChanged(product: Product?, count: Int)
    }

    interface OnCartItemRemovedListener {
        fun onCartItemRemoved(product: Product)
    }
}

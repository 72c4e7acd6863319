/*
 * Turns product data into Epoxy list rows, either from locally stored products when offline or
 * from a position-keyed map filled page by page online. buildModels picks the path from
 * offlineMode. The offline path sorts and filters the stored products with the map set by
 * setFilters and shows every match. The online path pads the list with placeholder rows while
 * hasMore is true, and asks paginationListener for the page of any bound row whose page has no
 * products yet. Real rows pass add-to-cart, open and share taps to ProductActionListener and read
 * the share state from PreferencesManager, and an empty result shows a full-width empty-state
 * view.
 */
package dk.lannerex.siesta.adapters.epoxy.products

import android.os.Handler

import com.airbnb.epoxy.EpoxyController

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.noContentViewModel
import dk.lannerex.siesta.interfaces.TImeoutPaginationListener
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.views.filterview.FilterView

import java.io.File

/**
 * The keys of products are list positions, not product ids. The one handler is passed to
 * EpoxyController for both model building and diffing.
 */
class ProductsEpoxyController(val products: MutableMap<Int, Product>, val filesDir: File, val paginationListener: TImeoutPaginationListener, val productActionListener: ProductActionListener, val canShare: Boolean, val canBuy: Boolean, val offlineMode: Boolean, var addingToCartSkusAndCount: HashMap<String, Int> = HashMap(), val handler: Handler) : EpoxyController(handler, handler) {

    /**
     * Online, this decides whether placeholder rows are added and whether an empty map requests
     * page 0 or shows the empty view; the offline build always sets it to false.
     */
    var hasMore = true
    /**
     * Maps a filter's query parameter name to its value; only the offline build reads it.
     */
    private var filterMap: HashMap<String, String> = hashMapOf()

    override fun buildModels() {
        if (offlineMode) buildOffline() else buildOnline()
    }

    private fun buildOffline(){
        hasMore = false
        var filteredProducts : List<Product>
        // The stored products are sorted as the server sorts them online.
        if(filterMap.containsKey(FilterView.FilterType.SORT.queryParamName)) {
            val sort = filterMap.get(FilterView.FilterType.SORT.queryParamName)
            // first throws if the stored sort value matches no SortType's queryParamName, so the
            // map must only hold known sort values.
            filteredProducts =  RealmManager.getInstance().getProductsSorted(FilterView.SortType.values().first { it.queryParamName == sort })
        } else {
            filteredProducts = RealmManager.getInstance().products
        }


        // Filters narrow the list one after another, so all of them must match; keys with no
        // branch here, such as the sort key, are skipped.
        for (entry in filterMap) {
            when(entry.key) {
                FilterView.FilterType.NAME.queryParamName -> {
                    filteredProducts = filteredProducts.filter { it.name.toLowerCase().contains(entry.value.toLowerCase()) }
                }
                FilterView.FilterType.PRICE_MAX.queryParamName -> {
                    filteredProducts = filteredProducts.filter { it.price <= entry.value.toDouble() }
                }

                FilterView.FilterType.PRICE_MIN.queryParamName -> {
                    filteredProducts = filteredProducts.filter { it.price >= entry.value.toDouble() }
                }

                FilterView.FilterType.SKU.queryParamName -> {
                    filteredProducts = filteredProducts.filter { it.sku.toLowerCase().contains(entry.value.toLowerCase()) }
                }
            }
        }

        if (filteredProducts.isEmpty()) {
            noContentViewModel {
                id("no-content-view")
                drawable(R.drawable.ic_product_box_empty)
                description(R.string.no_products)
                color(R.color.siestaBlue)
                // Returning spanCount makes the empty view take the full grid width.
                spanSizeOverride { totalSpanCount, position, itemCount -> spanCount }
            }
        } else filteredProducts.forEach { product ->
            val id = product.id
            val sku = product.sku
            productItem {
                id(id)
                isPlaceholder(false)
                productName(product.name)
                productSku(sku)
                canBuy(canBuy)
                canShare(canShare)
                productManufacturer(product.manufacturer)
                priceFormatted(product.getPriceFormatted())
                productImage(product.getLocalBitmap(filesDir))
                // Only the presence of the sku as a key matters here; its count is not read.
                addingToCart(addingToCartSkusAndCount.containsKey(sku))
                // The share state is read again on every bind, so it follows preference changes
                // made after the model was built.
                onBind { model, view, position ->
                    view.setShareButtonViewState(PreferencesManager.getInstance().hasShareProduct(sku))
                }
                listener { model, view, v, position ->
                    when (v.id) {
                        // The row's cart spinner reads an empty count as 1.
                        dk.lannerex.omron.R.id.addToCartButton -> productActionListener.onProductAddedToCart(view.cartSpinnerView.cartItemCount, id)
                        R.id.productClickableOverlay -> productActionListener.onProductClicked(id)
                        R.id.shareButtonWrapper -> {
                            // The listener gets the negated stored state as the new state, and the
                            // button is then redrawn from the preference, so it shows the change
                            // only once the listener has stored it.
                            productActionListener.onProductShareClicked(id, !PreferencesManager.getInstance().hasShareProduct(sku))
                            view.setShareButtonViewState(PreferencesManager.getInstance().hasShareProduct(sku))
                        }
                    }
                }
            }
        }
    }

    private fun buildOnline() {
        if (products.isEmpty()) {
            // With no products yet and more to fetch, page 0 is requested and no rows are built in
            // this pass.
            if (hasMore) paginationListener.onPageChanged(0)
            else {

                noContentViewModel {
                    id("no-content-view")
                    drawable(R.drawable.ic_product_box_empty)
                    description(R.string.no_products)
                    color(R.color.siestaBlue)
                    spanSizeOverride { totalSpanCount, position, itemCount -> spanCount }
                }
            }
        } else {
            // While more pages remain, builds 200 rows past the loaded count so the list can scroll
            // into pages not yet fetched; those rows show as placeholders until their index appears
            // in products.
            for (index in 0 until products.size + if (hasMore) 200 else 0) {
                productItem {
                    // The id is the position, so a placeholder and the product later loaded at
                    // that index share an id.
                    id(index)
                    // Request the page of this position when none of its products are loaded yet
                    onBind { model, view, position ->
                        val currentPage = position / PER_PAGE
                        // The lower bound is inclusive and the upper exclusive, so with PER_PAGE 50
                        // and position 60 keys 50..99 count.
                        if (products.keys.none { it >= currentPage * PER_PAGE && it < currentPage * PER_PAGE + PER_PAGE }) paginationListener.onPageChanged(currentPage)
                    }
                    // Example: with keys 0..49 loaded and hasMore true, 250 rows are built; rows
                    // 50..249 are placeholders, and binding row 60 requests page 1.
                    isPlaceholder(!products.containsKey(index))
                    if (products.containsKey(index)) {
                        // The key was just checked with containsKey, so this lookup finds the
                        // product at this position.
                        val product = products[index]!!
                        productName(product.name)
                        productSku(product.sku)
                        canBuy(canBuy)
                        canShare(canShare)
                        productManufacturer(product.manufacturer)
                        priceFormatted(product.getPriceFormatted())
                        // Online rows show the product's cover, while offline rows load their
                        // bitmap from filesDir.
                        productImage(product.cover)
                        onBind { model, view, position ->
                            view.setShareButtonViewState(PreferencesManager.getInstance().hasShareProduct(product.sku))
                        }
                        addingToCart(addingToCartSkusAndCount.containsKey(product.sku))
                        listener { model, view, v, position ->
                            when (v.id) {
                                dk.lannerex.omron.R.id.addToCartButton -> productActionListener.onProductAddedToCart(view.cartSpinnerView.cartItemCount, product.id)
                                R.id.productClickableOverlay -> productActionListener.onProductClicked(product.id)
                                R.id.shareButtonWrapper -> {
                                    productActionListener.onProductShareClicked(product.id, !PreferencesManager.getInstance().hasShareProduct(product.sku))
                                    view.setShareButtonViewState(PreferencesManager.getInstance().hasShareProduct(product.sku))
                                }
                            }
                        }
                    }
                }
            }
        }
    }



    /**
     * Called from a row's tap listener with the product id of that row.
     */
    interface ProductActionListener {
        fun onProductAddedToCart(count: Int, productId: Int)
        fun onProductClicked(productId: Int)
        fun onProductShareClicked(productId: Int, shared: Boolean)
    }

    /**
     * Only stores the map; nothing is rebuilt here, so the filters apply on the next model build.
     */
    fun setFilters(filterMap : HashMap<String, String>) {
        this.filterMap = filterMap
    }

    companion object {
        /**
         * Page size used to turn a list position into a page number, as position / PER_PAGE.
         */
        const val PER_PAGE = 50
    }
}

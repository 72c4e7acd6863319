/*
 * Shows product search suggestions in an autocomplete popup and marks the ones already in the
 * cart. onQuery turns the typed text into a product list, fetched through the reactive client when
 * the network is reachable and from Realm otherwise. It hands that list and the cart list to the
 * inner Adapter, which draws each row's add or check icon and its cover image. A tapped row's
 * product goes to dispatchClick. productAdded and setCart change the cart list and redraw the
 * rows, and productAdded also tells the listener.
 */
package dk.lannerex.siesta.views.autocompletion.product

import android.content.Context
import android.graphics.PorterDuff
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.otaliastudios.autocomplete.AutocompletePresenter
import com.otaliastudios.autocomplete.RecyclerViewPresenter
import com.squareup.picasso.Picasso

import dk.lannerex.siesta.R
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product

import io.reactivex.disposables.Disposable

import java.io.File

import org.apache.commons.lang3.StringUtils

/**
 * The listener hears about each product passed to productAdded, after the rows have been redrawn.
 */
class ProductAutocompletionPresenter(context: Context, private val onCartItemAddedListener: OnCartItemAddedListener) : RecyclerViewPresenter<Product>(context) {

    private lateinit var adapter: Adapter
    /**
     * Holds the latest remote search subscription. It stays null until the first online query of
     * three or more characters.
     */
    private var disposable: Disposable?= null
    /**
     * Compared with results by sku only, so a cart entry counts as matching a result whenever
     * their skus are equal.
     */
    private var cartProducts: MutableList<Product> = mutableListOf()
    /**
     * Replaced with a new list on each query rather than changed in place.
     */
    private var products: MutableList<Product> = mutableListOf()
    /**
     * Kept so the placeholder row can tell "not searched yet" (under three characters) from
     * "searched, nothing found". A null query is stored as empty.
     */
    private var lastQuery: CharSequence = ""

    override fun getPopupDimensions(): AutocompletePresenter.PopupDimensions = AutocompletePresenter.PopupDimensions().apply {
        width = RecyclerView.LayoutParams.WRAP_CONTENT
        height = RecyclerView.LayoutParams.WRAP_CONTENT
    }

    /**
     * Keeps the adapter so later queries and cart changes can push data into it. It is seeded with
     * the current lists, so a cart set before the popup opens still shows.
     */
    override fun instantiateAdapter(): RecyclerView.Adapter<*> = Adapter().also {
        adapter = it
        adapter.setData(products, cartProducts)
    }

    override fun onQuery(query: CharSequence?) {
        // Disposed first, so a slower older request cannot overwrite the results of a newer query.
        disposable?.dispose()
        lastQuery = query ?: ""
        // For example, "ab" clears the results and the placeholder asks the user to start typing,
        // while "abc" starts a search.
        if (lastQuery.length < 3) {
            products = mutableListOf()
            adapter.setData(products, cartProducts)
            adapter.notifyDataSetChanged()
        } else {
            if (NetworkManager.getInstance(context).isNetworkAccessible) {
                // The result may arrive after instantiateAdapter has not yet run, so the adapter
                // is checked before use; each new query disposes the previous subscription, so only
                // the latest one is left for dispose().
                disposable = ReactiveSiestaClient.getInstance().getProductsByQuery(query.toString()).subscribe({
                    // The client's list is copied into a new mutable list before it is shown.
                    products = it.toMutableList()
                    if (this::adapter.isInitialized) {
                        adapter.setData(products, cartProducts)
                        adapter.notifyDataSetChanged()
                    }
                }, { })
            } else {
                // Offline, the same text searches the local Realm store and the result is shown at
                // once.
                products =  RealmManager.getInstance().getProductsByQuery(query.toString())
                adapter.setData(products, cartProducts)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Cancels only the latest remote search, because onQuery has already disposed the earlier
     * ones.
     */
    fun dispose() {
        disposable?.dispose()
    }

    /**
     * There is no duplicate check, so adding the same product twice appends it twice. Its row
     * shows the same check either way.
     */
    fun productAdded(newProduct: Product) {
        cartProducts.add(newProduct)
        adapter.setData(products, cartProducts)
        adapter.notifyDataSetChanged()
        onCartItemAddedListener.onCartItemAdded(newProduct)
    }

    /**
     * The passed list is copied. The adapter check covers calls made before the popup exists, and
     * instantiateAdapter then picks up this list.
     */
    fun setCart(newprod: List<Product>) {
        cartProducts = newprod.toMutableList()
        if (this::adapter.isInitialized) {
            adapter.setData(products, cartProducts)
            adapter.notifyDataSetChanged()
        }
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {

        private var cart: List<Product> = listOf()
        private var data: List<Product> = listOf()

        private fun isEmpty(): Boolean {
            return data.isEmpty()
        }

        /**
         * Stores the lists only. Callers must call notifyDataSetChanged themselves.
         */
        fun setData(data: List<Product>, cart: List<Product>) {
            this.cart = cart
            this.data = data
        }

        // With no results a single placeholder row is shown
        override fun getItemCount(): Int {
            return if (isEmpty()) {
                1
            } else {
                data.size
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(context).inflate(R.layout.product_autocompletion, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {

            if (!isEmpty()) {
                holder.addProductButton.visibility = View.VISIBLE
                val product = data[position]
                // A matching sku shows a green check, otherwise a blackish add icon.
                if (cart.any { p -> p.sku == product.sku }) {
                    holder.addProductButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_faw_check))
                    holder.addProductButton.setColorFilter(ContextCompat.getColor(context, R.color.siestaGreen), PorterDuff.Mode.MULTIPLY)
                } else {
                    holder.addProductButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_add))
                    holder.addProductButton.setColorFilter(ContextCompat.getColor(context, R.color.siestaBlackish), PorterDuff.Mode.MULTIPLY)
                }

                // Offline, the cover comes from a local file under filesDir. Nothing is loaded
                // when getLocalBitmap returns null.
                if (!NetworkManager.getInstance(context).isNetworkAccessible) {
                    if (StringUtils.isNotEmpty(product.cover)) {
                        // Clears a recycled row's placeholder tint, which uses SRC_IN and would
                        // otherwise paint over the photo.
                        holder.productImage.clearColorFilter()
                        val localImageFile = product.getLocalBitmap(context.filesDir)
                        if (localImageFile != null)
                        Picasso.with(context).load(File(localImageFile)).into(holder.productImage)
                    } else {
                        // Cancels any pending load for this holder, so a late image from its
                        // previous product cannot replace the box icon.
                        Picasso.with(context).cancelRequest(holder.productImage)
                        holder.productImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_product_box))
                        holder.productImage.setColorFilter(ContextCompat.getColor(context, R.color.siestaBlue), PorterDuff.Mode.SRC_IN)
                    }
                } else {
                if (StringUtils.isNotEmpty(product.cover)) {
                    holder.productImage.clearColorFilter()
                        Picasso.with(context).load(product.cover).into(holder.productImage)
                    } else {
                        Picasso.with(context).cancelRequest(holder.productImage)
                        holder.productImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_product_box))
                        holder.productImage.setColorFilter(ContextCompat.getColor(context, R.color.siestaBlue), PorterDuff.Mode.SRC_IN)
                    }
                }

                holder.productName.text = product.name
                holder.productInfo.text = product.sku

                // dispatchClick hands the chosen product to the autocomplete library's callback.
                holder.root.setOnClickListener {
                    dispatchClick(product)
                }
            } else {
                // This is the single placeholder row that getItemCount reports when data is empty.
                // It chooses nothing, so a recycled holder's listener is dropped.
                holder.root.setOnClickListener(null)
                // The placeholder row offers nothing to add.
                holder.addProductButton.visibility = View.GONE
                holder.productImage.setColorFilter(ContextCompat.getColor(context, R.color.siestaBlue), PorterDuff.Mode.SRC_IN)
                if (lastQuery.length < 3) {
                    holder.productImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_faw_search))

                    holder.productName.text = context.getString(R.string.search_products)
                    holder.productInfo.text = context.getString(R.string.start_typing_to_search)
                } else {
                    holder.productImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_product_box_empty))

                    holder.productName.text = context.getString(R.string.sorry)
                    holder.productInfo.text = context.getString(R.string.no_products_found)
                }
            }
        }

        /**
         * Each inflated row looks up its views once, and binding reuses them.
         */
        inner class Holder(val root: View) : RecyclerView.ViewHolder(root) {
            val productName = root.findViewById(R.id.productName) as TextView
            val productInfo = root.findViewById(R.id.productInfo) as TextView
            val productImage = root.findViewById(R.id.productImage) as ImageView
            val addProductButton = root.findViewById(R.id.addProductButton) as ImageView
        }
    }

    /**
     * Called from productAdded with the product just appended to the cart.
     */
    interface OnCartItemAddedListener {
        fun onCartItemAdded(product: Product)
    }
}

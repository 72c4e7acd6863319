/*
 * Shows a single product found in the local store by an id from the fragment's arguments, and
 * closes the host activity when no product is found. onViewCreated loads the cover image, fills
 * the text fields and the metadata view, and decides whether the cart spinner is usable. For users
 * with shop permission, the spinner's add button posts the product's SKU with the chosen count.
 * The spinner stays in a loading state until the result arrives and a snackbar reports it, with an
 * action that opens the cart. The pending cart call is disposed when the view is destroyed.
 */
package dk.lannerex.siesta.fragments

import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import dk.lannerex.siesta.R
import dk.lannerex.siesta.activities.CartActivity
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.models.CartPostBody
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.views.cartspinner.CartSpinnerView
import dk.lannerex.siesta.views.metadataview.MetadataView
import io.reactivex.disposables.Disposable
import org.apache.commons.lang3.StringUtils

class ProductFragment : BaseFragment() {

    /**
     * This stays null when the arguments are missing, and otherwise holds whatever getProductById
     * returns for the id.
     */
    var product: Product? = null
    /**
     * Each click overwrites this, so only the latest cart call is disposed in onDestroyView.
     */
    private var disposableCartCall: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val id = arguments?.getInt("ProductIdKey")
        if (id != null) {
            product = RealmManager.getInstance().getProductById(id)
        }
        return inflater.inflate(R.layout.fragment_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With no product, the host activity is closed and none of the view setup below runs.
        if (product == null) {
            activity?.finish()
        } else {
            // isNotEmpty is false for both null and "", so the layout's own image stays in place.
            // While loading and on failure, the same box drawable is shown.
            if (StringUtils.isNotEmpty(product!!.cover)) {
                Picasso.with(context)
                        .load(product!!.cover)
                        .placeholder(R.drawable.ic_product_box)
                        .error(R.drawable.ic_product_box)
                        .into(requireView().findViewById<ImageView>(R.id.productCover))
            }
            requireView().findViewById<TextView>(R.id.manufacturerTextView).text = product!!.manufacturer
            requireView().findViewById<TextView>(R.id.skuTextView).text = product!!.sku
            requireView().findViewById<TextView>(R.id.priceFormattedTextView).text = product!!.priceFormatted
            requireView().findViewById<TextView>(R.id.productNameTextView).text = product!!.name
            // Permission is checked once, when the view is created, not on each click.
            if (UserManager.getInstance().hasShopPermission()) {
                requireView().findViewById<CartSpinnerView>(R.id.cartSpinner).onCartAddClickedListener = View.OnClickListener {
                    val networkManger = NetworkManager.getInstance(context)
                    // When offline, a click does nothing at all: no request, no loading state and
                    // no message.
                    if (networkManger.isNetworkAccessible()) {
                        disposableCartCall = ReactiveSiestaClient.instance
                                .updateCart(
                                        CartPostBody()
                                                .apply {
                                                    // The cart body carries one item, made from the
                                                    // product's SKU and the spinner's count at the time
                                                    // of the click.
                                                    items.add(CartPostBody.CartItem(product!!.sku, requireView()
                                                            .findViewById<CartSpinnerView>(R.id.cartSpinner)
                                                            .cartItemCount)
                                                    )
                                                }
                                )
                                .subscribe({ list, throwable ->
                                    val text = if (throwable == null) {
                                        // The count is read from the spinner again when the result
                                        // arrives. For example, a count of 3 formats
                                        // added_to_cart_format with "3".
                                        getString(R.string.added_to_cart_format, requireView().findViewById<CartSpinnerView>(R.id.cartSpinner)
                                                .cartItemCount.toString())
                                    } else {
                                        getString(R.string.error)
                                    }
                                    val snackbar = Snackbar.make(requireView().findViewById<CartSpinnerView>(R.id.cartSpinner), text, Snackbar.LENGTH_LONG)
                                    // One snackbar is shown, whether the call succeeded or failed.
                                    snackbar.setAction(R.string.go_to_cart) {
                                        // Uses the snackbar's context to build the intent for the
                                        // cart screen.
                                        activity?.startActivity(Intent(snackbar.context, CartActivity::class.java))
                                    }.show()
                                    // The loading state is cleared in both outcomes.
                                    requireView().findViewById<CartSpinnerView>(R.id.cartSpinner).setCartLoading(false)
                                })
                        // Loading is turned on after subscribe returns, so the request is already
                        // under way.
                        requireView().findViewById<CartSpinnerView>(R.id.cartSpinner).setCartLoading(true)
                    }
                }
            } else {
                // Users without shop permission do not see the cart spinner at all.
                requireView().findViewById<CartSpinnerView>(R.id.cartSpinner).visibility = View.GONE
            }
            // The metadata view receives the product's metadata and its categories together.
            requireView().findViewById<MetadataView>(R.id.metadataView).setMetadata(product!!.metadata, product!!.categories)
        }
    }

    override fun onDestroyView() {
        // Disposing when the view is destroyed cancels a pending cart update, since its callback uses the view.
        disposableCartCall?.dispose()
        super.onDestroyView()
    }
}

/*
 * Combines a text field and a dropdown button into a product picker driven by an autocomplete
 * popup. The view creates the presenter with itself as the cart-item listener, and forwards each
 * onCartItemAdded call to the listener set from outside. A picked popup item joins the local cart
 * only when no product there has the same sku, and it is then reported to the presenter. setCart
 * keeps the local cart and the presenter's copy in step. dispose releases the presenter.
 */
package dk.lannerex.siesta.views.autocompletion.product

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.util.AttributeSet
import android.widget.LinearLayout
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import dk.lannerex.siesta.R
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import kotlinx.android.synthetic.main.product_autocomplete_view.view.*

class ProductAutocompleteSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ProductAutocompletionPresenter.OnCartItemAddedListener {

    companion object {
        /**
         * Milliseconds after a dismissal during which button clicks are ignored. For example, a
         * click 150 ms after dismissal does nothing, and one at 250 ms opens the popup.
         */
        const val MINIMUM_POPUP_TIMEOUT = 200
    }

    override fun onCartItemAdded(product: Product) {
        onProductAddedListener?.onCartItemAdded(product)
    }

    fun setOnProductAddedListener(listener: ProductAutocompletionPresenter.OnCartItemAddedListener) {
        onProductAddedListener = listener
    }

    // Starts at 0, so the first button click is never held back by the timeout.
    private var lastDismissed: Long = 0
    private lateinit var presenter: ProductAutocompletionPresenter
    private var cart: MutableList<Product> = mutableListOf()
    private var onProductAddedListener: ProductAutocompletionPresenter.OnCartItemAddedListener? = null
    private lateinit var productAutocomplete: Autocomplete<Product>

    init {
        LinearLayout.inflate(context, R.layout.product_autocomplete_view, this)
        presenter = ProductAutocompletionPresenter(context, this)
        val callback = object : AutocompleteCallback<Product> {

            override fun onPopupItemClicked(editable: Editable, item: Product): Boolean {
                // The sku check stops a product from being added twice when it is picked again.
                if(cart.none { it.sku == item.sku }){
                        cart.add(item)
                        presenter.productAdded(item)

                }
                return false
            }

            override fun onPopupVisibilityChanged(shown: Boolean) {
                if (shown) {
                    dropdownButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_up))
                } else {
                    dropdownButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_down))
                    // Only dismissals are timed, because the button check compares against this
                    // stamp.
                    lastDismissed = System.currentTimeMillis()
                }
            }
        }
        val background = ColorDrawable(Color.WHITE)
        productAutocomplete = Autocomplete.on<Product>(productAutocompleteEditText)
            .with(6f)
            .with(background)
            .with(presenter)
            .with(callback)
            .build()
        dropdownButton.setOnClickListener {
            // Skip clicks that arrive right after the popup was dismissed
            if (!productAutocomplete.isPopupShowing && System.currentTimeMillis() - lastDismissed > MINIMUM_POPUP_TIMEOUT) {
                productAutocomplete.showPopup(productAutocompleteEditText.text)
            }
        }
    }

    fun dispose() {
        presenter.dispose()
    }

    fun setCart(newprod: List<Product>) {
        // A new list is built so that later popup additions leave the caller's list unchanged.
        this.cart = newprod.toMutableList()
        presenter.setCart(newprod)
    }
}

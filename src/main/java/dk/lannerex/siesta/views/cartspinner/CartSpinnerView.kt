/*
 * Wraps a quantity picker for adding an item to a cart. The minus and plus buttons and focus
 * changes all rewrite the count text field, and cartItemCount parses that text back with a floor
 * of 1. So the text is the only stored count, and every change passes through the parser.
 * setCartLoading disables the add-to-cart button and shows a progress bar while a cart request
 * runs.
 */
package dk.lannerex.siesta.views.cartspinner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import dk.lannerex.siesta.R

class CartSpinnerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    /**
     * The setter hands the listener straight to the add-to-cart button. The initial null does not
     * go through the setter, so nothing is looked up before init has inflated the layout.
     */
    var onCartAddClickedListener : View.OnClickListener? = null
        set(value) {
            findViewById<ImageView>(R.id.addToCartButton).setOnClickListener(value)
            field = value
        }
    
    init {
        View.inflate(context, R.layout.cart_spinner, this)
        findViewById<ImageView>(R.id.minusButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Decrements but never goes below 1: text "3" becomes "2", while "1", empty or
                // "abc" all read as 1 and stay "1".
                if (cartItemCount > 1) {
                    findViewById<EditText>(R.id.cartItemCountEditText).setText((cartItemCount - 1).toString())
                } else {
                    findViewById<EditText>(R.id.cartItemCountEditText).setText("1")
                }
            }
        })
        findViewById<ImageView>(R.id.plusButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Builds on the parsed count, so empty or invalid text first reads as 1 and the
                // plus button shows "2".
                findViewById<EditText>(R.id.cartItemCountEditText).setText((cartItemCount + 1).toString())
            }
        })
        findViewById<EditText>(R.id.cartItemCountEditText).onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View?, hasFocus: Boolean) {
                // Fires both when the field gains and when it loses focus, rewriting the text in
                // its normalized form: "0" or "-4" becomes "1" and "007" becomes "7".
                findViewById<EditText>(R.id.cartItemCountEditText).setText(cartItemCount.toString())
            }
        }
    }
    
    fun setCartLoading(loading: Boolean) {
        findViewById<ImageView>(R.id.addToCartButton).isEnabled = !loading
        if (loading) {
            findViewById<ProgressBar>(R.id.cartProgressBar).visibility = View.VISIBLE
        } else {
            findViewById<ProgressBar>(R.id.cartProgressBar).visibility = View.GONE
        }
    }
    
    /**
     * Worked example: "12" gives 12, while "", "0", "-3", "1.5" and "99999999999" each give 1.
     */
    val cartItemCount : Int
        get() {
            val numItemsInput = findViewById<EditText>(R.id.cartItemCountEditText).text.toString()
            if (numItemsInput.isNotEmpty()) {
                // toIntOrNull gives null on text that is not a whole number or exceeds Int range;
                // such text counts as 1.
                val numItems = numItemsInput.toIntOrNull() ?: 0
                if (numItems > 0) {
                    return numItems
                }
            }
            return 1
        }
}

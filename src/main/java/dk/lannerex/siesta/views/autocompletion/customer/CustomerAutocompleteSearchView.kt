/*
 * A composite view that lets the user pick a customer through a search field with an autocomplete
 * popup. It toggles between a summary row (`selectedCustomer`) and an edit row (`editCustomer`).
 * Tapping the wrapper opens the edit row with the current name prefilled. Picking a popup item
 * stores it in `customer`, restores the summary and notifies `onCustomerSelectedListener`, while
 * cancel returns to the summary without changing anything. The owner must call `dispose` so the
 * presenter's pending search is cancelled.
 */
package dk.lannerex.siesta.views.autocompletion.customer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout

import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback

import dk.lannerex.siesta.R
import dk.lannerex.siesta.models.Customer

import kotlinx.android.synthetic.main.customer_autocomplete_view.view.*

class CustomerAutocompleteSearchView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // Assigned near the end of `init`; the cancel listener only reads it when clicked, which
    // happens after construction.
    private lateinit var userAutocomplete: Autocomplete<Customer>

    interface OnCustomerSelectedListener {
        fun onCustomerSelected(customer: Customer)
    }

    // Called only from a popup item click; setting `customer` directly does not notify it.
    var onCustomerSelectedListener: OnCustomerSelectedListener? = null
    private val presenter: CustomerAutocompletionPresenter

    init {
        View.inflate(context, R.layout.customer_autocomplete_view, this)

        // Created before the autocomplete is built so it can be passed to the builder, and kept as
        // a field so `dispose` can reach it.
        presenter = CustomerAutocompletionPresenter(context)
        wrapper.setOnClickListener {
            // With no customer this leaves a single space; for name "Ann" and a null lastName the
            // text is "Ann ".
            customerSearchEditText.setText("${customer?.name ?: ""} ${customer?.lastName ?: ""}")
            selectedCustomer.visibility = View.GONE
            editCustomer.visibility = View.VISIBLE

            // Simulate a tap so the field gets focus and the cursor moves to the end.
            customerSearchEditText.postDelayed({
                customerSearchEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
                customerSearchEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
                // The synthetic tap lands at (0,0), so the cursor is moved to the end of the text
                // afterwards.
                customerSearchEditText.setSelection(customerSearchEditText.text.length)
            }, 50)

        }

        // Only the visibility and focus change here; `customer` and the summary text keep their
        // values.
        cancel.setOnClickListener {
            userAutocomplete.dismissPopup()
            selectedCustomer.visibility = View.VISIBLE
            editCustomer.visibility = View.GONE
            customerSearchEditText.clearFocus()
            hideKeyboard()
        }

        val callback = object : AutocompleteCallback<Customer> {
            override fun onPopupVisibilityChanged(shown: Boolean) {}

            // The `customer` setter already refreshes the summary, so the next call repeats that
            // work. The field itself is then set to the first name only.
            override fun onPopupItemClicked(editable: Editable, item: Customer): Boolean {
                customer = item
                displayCustomerData(item)
                editable.clear()
                editable.append(item.name)
                selectedCustomer.visibility = View.VISIBLE
                editCustomer.visibility = View.GONE
                onCustomerSelectedListener?.onCustomerSelected(item)
                hideKeyboard()
                return true
            }
        }

        // Configures the popup with a 6f value, a white background, the presenter as data source
        // and the callback above.
        userAutocomplete = Autocomplete.on<Customer>(customerSearchEditText)
                .with(6f)
                .with(ColorDrawable(Color.WHITE))
                .with(presenter)
                .with(callback)
                .build()

        // Shows the placeholder strings until a customer is set.
        displayCustomerData(null)
    }

    private fun displayCustomerData(customer: Customer?) {

        if (customer == null) {
            customerNameText.text = context.getString(R.string.no_customer_selected)
            customerCompanyText.text = context.getString(R.string.click_here_to_search)
        } else {
            customerNameText.text = "${customer.name} ${customer.lastName ?: ""}"
            customerCompanyText.text = customer.email
        }
    }

    // Setting this refreshes the summary text. It neither switches rows nor calls the listener.
    var customer: Customer? = null
        set(value) {
            field = value
            displayCustomerData(value)
        }

    private fun hideKeyboard() {
        val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
        // Uses the edit row's window token; the `!!` throws if the system service cannot be
        // obtained.
        imm!!.hideSoftInputFromWindow(editCustomer.windowToken, 0)
    }

    // Cancels any search still running in the presenter.
    fun dispose() {
        presenter.dispose()
    }

    fun setProgressBarVisibility(visible: Boolean) {
        if (visible) {
            settingCustomerProgressBar.visibility = View.VISIBLE
        } else {
            settingCustomerProgressBar.visibility = View.GONE
        }
    }
}

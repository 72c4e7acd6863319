/*
 * Wraps an autocomplete text field and a dropdown button in one view that lets the user pick one
 * of the current user's customer groups. At construction it builds a popup on the edit text, fed
 * by a presenter holding that user's groups. A click on a popup row goes to the presenter, which
 * calls back into this view to store the group and put its name in the field. The button opens the
 * same popup, and popup visibility drives the chevron icon.
 */
package dk.lannerex.siesta.views.autocompletion.customergroup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback

import dk.lannerex.siesta.R
import dk.lannerex.siesta.managers.ConfigurationManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.CustomerGroup

import kotlinx.android.synthetic.main.customer_group_autocomplete_view.view.*

class CustomerGroupAutocompleteView : LinearLayout, CustomerGroupAutocompletionPresenter.OnCustomerGroupSelectedListener {
    // Reached through the presenter after a popup row click; the field text is replaced with the
    // group's name.
    override fun onCustomerGroupSelected(customerGroup: CustomerGroup) {
        selectedCustomerGroup = customerGroup
        customerGroupAutocompleteEditText.setText(customerGroup.name)
    }


    private lateinit var presenter: CustomerGroupAutocompletionPresenter
    private lateinit var customerGroupAutocomplete: Autocomplete<CustomerGroup>
    // Time in milliseconds of the last popup dismissal, or 0 before any; the dropdown button
    // compares against it.
    private var lastDismissed: Long = 0
    private var selectedCustomerGroup: CustomerGroup? = null

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // With only secondary constructors, this block runs after whichever super constructor is
    // called, so every constructor inflates and wires the view the same way.
    init {
        View.inflate(context, R.layout.customer_group_autocomplete_view, this)
        val listener = this
        // The group list is read once here, so groups added later for this user do not appear in
        // the popup.
        presenter = CustomerGroupAutocompletionPresenter(context, listener, ConfigurationManager.getInstance().getCustomerGroups(UserManager.getInstance().userID))

        // The values passed are the popup elevation (6f), its white background, the presenter that
        // supplies rows, and the callback below.
        customerGroupAutocomplete = Autocomplete.on<CustomerGroup>(customerGroupAutocompleteEditText)
                .with(3 * 2f)
                .with(ColorDrawable(Color.WHITE))
                .with(presenter)
                .with(object : AutocompleteCallback<CustomerGroup> {
                    override fun onPopupItemClicked(editable: Editable, item: CustomerGroup): Boolean {
                        presenter.customerGroupSelected(item)
                        // Returning true tells the library the click was handled.
                        return true
                    }

                    override fun onPopupVisibilityChanged(shown: Boolean) {
                        if (shown) {
                            dropdownButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_up))
                        } else {
                            dropdownButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_down))
                            // Recorded on each dismissal so the button can ignore a click that
                            // comes right after the popup closes.
                            lastDismissed = System.currentTimeMillis()
                        }
                    }
                }).build()

        dropdownButton.setOnClickListener {
            // Opens only when the popup is hidden and more than 200 ms have passed since the last
            // dismissal, e.g. a click 150 ms after a dismissal does nothing. This keeps the tap
            // that just closed the popup from reopening it.
            if (!customerGroupAutocomplete.isPopupShowing && System.currentTimeMillis() - lastDismissed > MINIMUM_POPUP_TIMEOUT) {
                customerGroupAutocomplete.showPopup(customerGroupAutocompleteEditText.text)
            }
        }
    }

    // Reloads the user's groups and returns the first whose name equals the field text ignoring
    // case, e.g. text "retail" matches "Retail". It returns null if none match, whatever was
    // picked earlier.
    val customerGroup: CustomerGroup? get() {
        val customerGroups = ConfigurationManager.getInstance().getCustomerGroups(UserManager.getInstance().userID)

        customerGroups.forEach { customerGroup ->
            if (customerGroup.name.toLowerCase() == customerGroupAutocompleteEditText.text.toString().toLowerCase()) {
                return customerGroup
            }
        }

        return null
    }

    val editText: EditText get() {
        return customerGroupAutocompleteEditText
    }

    companion object {
        const val MINIMUM_POPUP_TIMEOUT = 200
    }
}

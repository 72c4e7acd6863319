/*
 * Shows a tappable field whose popup lists every order type from the configuration, and reports
 * the one the user picks. The init block inflates the layout, creates the presenter from the
 * configured list and attaches the autocomplete popup to the edit text. When a row is clicked, the
 * callback tells the presenter, which calls back into onOrderTypeSelected here. That method stores
 * the choice, fills the edit text and notifies the outside listener, while the callback shows the
 * name in the text view. getOrderType reads the edit text again rather than the stored selection.
 */
package dk.lannerex.siesta.views.autocompletion.ordertype

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.v4.content.ContextCompat
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback

import dk.lannerex.siesta.R
import dk.lannerex.siesta.managers.ConfigurationManager
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderType

import kotlinx.android.synthetic.main.order_type_autocomplete_view.view.*

class OrderTypeAutocompleteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), OrderTypeAutocompletionPresenter.OnOrderTypeSelectedListener {

    // Time in milliseconds when the popup last closed, compared against MINIMUM_POPUP_TIMEOUT by
    // the dropdown button.
    private var lastDismissed = 0L
    private var onOrderTypeSelectedListener : OnOrderTypeSelectedListener? = null
    private var selectedOrderType : OrderType? = null
    private var presenter: OrderTypeAutocompletionPresenter
    private var orderTypeAutocomplete : Autocomplete<OrderType>


    interface OnOrderTypeSelectedListener{
        fun onOrderTypeSelected(orderType : OrderType)
    }

    init {
        View.inflate(context, R.layout.order_type_autocomplete_view, this)
        // The configured list is read once here and throws if it is null, so later changes to the
        // configuration do not reach the popup.
        presenter = OrderTypeAutocompletionPresenter(context, this, ConfigurationManager.getInstance().orderTypes!!)
        val callback = object : AutocompleteCallback<OrderType> {

            override fun onPopupItemClicked(editable: Editable, item: OrderType): Boolean {
                presenter.orderTypeSelected(item)
                // The edit text is filled separately through presenter.orderTypeSelected, which
                // ends in onOrderTypeSelected.
                orderTypeAutocompleteTextView.text = item.name
                orderTypeAutocompleteTextView.setTextColor(ContextCompat.getColor(context, R.color.siestaBlue))
                return true
            }

            override fun onPopupVisibilityChanged(shown: Boolean) {
                if(shown){
                    dropdownButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_up))
                }else{
                    dropdownButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_down))
                    // Only closing records a time, so the dropdown button's delay counts from the
                    // last dismissal.
                    lastDismissed = System.currentTimeMillis()
                }
            }
        }

        val drawable = ColorDrawable(Color.WHITE)
        // The popup is built on the edit text with a white background, and the presenter supplies
        // its rows.
        orderTypeAutocomplete = Autocomplete.on<OrderType>(orderTypeAutocompleteEditText)
                .with(6f)
                .with(drawable)
                .with(presenter)
                .with(callback)
                .build()

        orderTypeAutocompleteTextView.setOnClickListener {
            when {
                // Opening with an empty query still lists every order type, because the presenter
                // ignores the query.
                orderTypeAutocomplete.isPopupShowing -> orderTypeAutocomplete.dismissPopup()
                else -> orderTypeAutocomplete.showPopup("")
            }
        }

        // Don't reopen the popup right after it was dismissed
        dropdownButton.setOnClickListener {
            // Example: if the popup closed at 1000 ms, a tap at 1150 ms gives 150, which is not
            // above 200, so nothing opens. A tap at 1250 ms gives 250 and opens it.
            if(!orderTypeAutocomplete.isPopupShowing && (System.currentTimeMillis() - lastDismissed > MINIMUM_POPUP_TIMEOUT)) {
                orderTypeAutocomplete.showPopup(orderTypeAutocompleteEditText.text)
            }
        }
    }

    // The text is set before the listener runs, so a listener that calls getOrderType already sees
    // the new name.
    override fun onOrderTypeSelected(orderType: OrderType) {
        this.selectedOrderType = orderType
        orderTypeAutocompleteEditText.setText(orderType.name)
        onOrderTypeSelectedListener?.onOrderTypeSelected(orderType)
    }

    fun getOrderType(): OrderType?{
        ConfigurationManager.getInstance().orderTypes!!.forEach {
            // Compares names case-insensitively, so typed "pickup" matches an order type named
            // "Pickup". The first match wins, and no match returns null.
            if(it.name.toLowerCase() == orderTypeAutocompleteEditText.text.toString().toLowerCase()){
                return it
            }
        }
        return null
    }

    fun setOnOrderTypeSelectedListener(onOrderTypeSelectedListener: OnOrderTypeSelectedListener) {
        this.onOrderTypeSelectedListener = onOrderTypeSelectedListener
    }

    fun setOrderTypeById(orderTypeId : Int){
        // An unknown id leaves selectedOrderType null and clears the shown text. The edit text is
        // filled too, since getOrderType reads it.
        selectedOrderType = ConfigurationManager.getInstance().orderTypes!!.firstOrNull{ it.id == orderTypeId }
        orderTypeAutocompleteTextView.text = selectedOrderType?.name
        orderTypeAutocompleteEditText.setText(selectedOrderType?.name)
    }

    companion object {
        /**
         * Milliseconds.
         */
        const val MINIMUM_POPUP_TIMEOUT = 200
    }

}

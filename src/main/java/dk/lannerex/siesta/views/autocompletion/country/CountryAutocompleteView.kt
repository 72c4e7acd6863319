/*
 * Wraps an edit text and a dropdown button into a country picker whose suggestion popup is built
 * by the autocomplete library from CountryAutocompletionPresenter and a callback. The popup's
 * visibility callback swaps the button's chevron and stamps the dismissal time. A clicked popup
 * row goes from the callback to the presenter and back to this view as the listener, which writes
 * the country's name into the edit text. The selected country is read back by matching that text
 * against the configured countries.
 */
package dk.lannerex.siesta.views.autocompletion.country

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.otaliastudios.autocomplete.Autocomplete
import com.otaliastudios.autocomplete.AutocompleteCallback
import dk.lannerex.siesta.R
import dk.lannerex.siesta.managers.ConfigurationManager
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Country
import android.support.v4.content.ContextCompat

class CountryAutocompleteView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr),
        CountryAutocompletionPresenter.OnCountrySelectedListener {



    companion object {
        /**
         * Milliseconds after a popup dismissal during which dropdown button taps are ignored.
         */
        const val MINIMUM_POPUP_TIMEOUT = 200
    }

    private lateinit var countryAutocomplete: Autocomplete<Country>
    private lateinit var presenter: CountryAutocompletionPresenter
    /**
     * Epoch milliseconds of the last popup dismissal; zero until the popup has closed once.
     */
    private var lastDismissed: Long  = 0

    init {
        View.inflate(context, R.layout.country_autocomplete_view, this)


        val listener = this

        val callback = object : AutocompleteCallback<Country> {

            override fun onPopupVisibilityChanged(shown: Boolean) {
                if(shown){
                    findViewById<ImageView>(R.id.dropdownButton).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_up))
                }else{
                    findViewById<ImageView>(R.id.dropdownButton).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_chevron_down))
                    // Recorded so the click listener below can tell a tap that arrives just after
                    // the popup closed.
                    lastDismissed = System.currentTimeMillis()
                }
            }

            override fun onPopupItemClicked(editable: Editable, item: Country): Boolean {
                presenter.countrySelected(item)
                return true
            }

        }

        // This view is passed as the listener, so a selection made through the presenter comes
        // back to onCountrySelected.
        presenter = CountryAutocompletionPresenter(context, listener, ConfigurationManager.getInstance().countries)

        countryAutocomplete = Autocomplete.on<Country>(findViewById(R.id.countryAutocompleteEditText))
                .with(6f)
                .with(ColorDrawable(Color.WHITE))
                .with(presenter)
                .with(callback).build()


        // Taps arriving within MINIMUM_POPUP_TIMEOUT ms after the popup was dismissed are ignored
        findViewById<ImageView>(R.id.dropdownButton).setOnClickListener {
            // Example: dismissed at 1000 ms, a tap at 1150 gives 150, not above 200, so nothing
            // opens; a tap at 1250 opens the popup filtered by the current text.
            if(!countryAutocomplete.isPopupShowing && System.currentTimeMillis() - lastDismissed > MINIMUM_POPUP_TIMEOUT){
                countryAutocomplete.showPopup(findViewById<EditText>(R.id.countryAutocompleteEditText).text)
            }
        }
    }


    private var selectedCountry: Country? = null

    /**
     * Reached via presenter.countrySelected when a popup row is clicked.
     */
    override fun onCountrySelected(country: Country) {
        selectedCountry = country
        findViewById<EditText>(R.id.countryAutocompleteEditText).setText(country.name)
    }


    val country: Country? get() {
        // Compares names case-insensitively with whatever is typed, so a fully typed name resolves
        // without picking it from the popup; returns null when no configured country matches.
        return ConfigurationManager.getInstance().countries!!.find { it.name.toLowerCase() == findViewById<EditText>(R.id.countryAutocompleteEditText).text.toString().toLowerCase() }
    }

    val editText: EditText get() {
        return findViewById(R.id.countryAutocompleteEditText)
    }
}

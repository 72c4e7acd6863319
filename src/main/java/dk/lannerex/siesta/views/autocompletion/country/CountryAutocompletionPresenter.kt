/*
 * Supplies the popup content for the country autocomplete: a RecyclerView adapter over the given
 * country list. On each query the adapter's list is replaced by the countries whose names contain
 * the query, ignoring case, and the view is refreshed. When nothing matches, a single search-icon
 * row with a "not found" text and no click handler is shown. Row clicks go through dispatchClick
 * to the autocomplete machinery, whose callback in the owning view calls countrySelected, which
 * forwards to the listener.
 */
package dk.lannerex.siesta.views.autocompletion.country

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
import dk.lannerex.siesta.R
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Country
import dk.lannerex.siesta.utils.FontAwesomeDrawableUtility

class CountryAutocompletionPresenter(context: Context, val onCountrySelectedListener: OnCountrySelectedListener, val countries: List<Country>) : RecyclerViewPresenter<Country>(context) {

    private lateinit var adapter: CountryAutocompletionPresenter.Adapter

    /**
     * Both dimensions wrap content, so the popup sizes itself to its rows.
     */
    override fun getPopupDimensions(): AutocompletePresenter.PopupDimensions {
        val dims = AutocompletePresenter.PopupDimensions()
        dims.width = ViewGroup.LayoutParams.WRAP_CONTENT
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return dims
    }

    /**
     * The adapter is created here and starts with the full list; onQuery uses it, so it must run
     * first.
     */
    override fun instantiateAdapter(): RecyclerView.Adapter<*> {
        adapter = Adapter()
        adapter.setData(countries)
        return adapter
    }


    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {


        fun setData(countries: List<Country>) {
            this.countries = countries
        }

        // An empty list still shows one "not found" row
        override fun getItemCount(): Int {
            return if (isEmpty) 1 else countries.size
        }

        /**
         * The currently shown, possibly filtered, countries; empty until setData is called.
         */
        private var countries: List<Country>

        private val isEmpty: Boolean
            get() = countries.isEmpty()

        init {
            countries = ArrayList()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = LayoutInflater.from(context).inflate(R.layout.country_autocompletion, parent, false)
            return Holder(view)
        }

        /**
         * Positions index the filtered list directly; in the empty case only position 0 exists.
         */
        override fun onBindViewHolder(holder: Holder, position: Int) {
            if (!isEmpty) {
                val country = countries[position]
                holder.countryName.setText(country.name)
                holder.countryImage.setImageDrawable(FontAwesomeDrawableUtility.getFlagIcon(country, holder.countryImage.context))
                // The lambda captures this row's country, so the click reports the country bound
                // at bind time.
                holder.root.setOnClickListener({ view -> dispatchClick(country) })
            } else {
                val drawable = FontAwesomeDrawableUtility.getIconFromFontAwesomeName(holder.countryImage.context, "search")
                // Tints the generic search icon with the app colour using multiply blending.
                drawable.setColorFilter(ContextCompat.getColor(holder.countryImage.context, R.color.siestaBlue), PorterDuff.Mode.MULTIPLY)
                holder.countryImage.setImageDrawable(drawable)
                // Holders are recycled, so the listener from an earlier country row must be
                // cleared or it would still dispatch that country.
                holder.root.setOnClickListener(null)
                holder.countryName.setText(context.getString(R.string.country_not_found))
            }
        }

        /**
         * Looks up the name and image views once per inflated row.
         */
        inner class Holder(val root: View) : RecyclerView.ViewHolder(root) {
            val countryName: TextView
            val countryImage: ImageView


            init {
                countryName = root.findViewById<View>(R.id.countryName) as TextView
                countryImage = root.findViewById<View>(R.id.countryImage) as ImageView
            }
        }
    }

    /**
     * Example: query "den" keeps both "Denmark" and "Sweden"; an empty query keeps every country
     * because any name contains it. A null query keeps the previous list but still refreshes.
     */
    override fun onQuery(query: CharSequence?) {
        if (query != null) {
            adapter.setData(countries.filter { it.name.toLowerCase().contains(query.toString().toLowerCase()) })
        }
        adapter.notifyDataSetChanged()
    }

    fun countrySelected(selectedCountry: Country) {
        onCountrySelectedListener.onCountrySelected(selectedCountry)
    }

    /**
     * Implemented by CountryAutocompleteView, which receives the chosen country.
     */
    interface OnCountrySelectedListener {
        fun onCountrySelected(country: Country)
    }
}

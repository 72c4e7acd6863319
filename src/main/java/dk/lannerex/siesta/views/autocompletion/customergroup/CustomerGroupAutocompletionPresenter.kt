/*
 * Supplies the popup rows for the customer group autocomplete. It keeps the full group list and,
 * on each query, hands the adapter a filtered copy to display. When no group matches, the adapter
 * shows one "not found" row that cannot be clicked. Row clicks go through the library to the
 * view's callback, which calls customerGroupSelected to notify the listener.
 */
package dk.lannerex.siesta.views.autocompletion.customergroup

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.otaliastudios.autocomplete.AutocompletePresenter
import com.otaliastudios.autocomplete.RecyclerViewPresenter

import dk.lannerex.siesta.R
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.CustomerGroup

/**
 * The countries parameter holds the full, unfiltered list of customer groups.
 */
class CustomerGroupAutocompletionPresenter(context: Context, val onCustomerGroupSelectedListener: OnCustomerGroupSelectedListener, val countries: List<CustomerGroup>) : RecyclerViewPresenter<CustomerGroup>(context) {
    /**
     * Set in instantiateAdapter; onQuery uses it, so the library must create the adapter first.
     */
    private lateinit var adapter: CustomerGroupAutocompletionPresenter.Adapter

    override fun getPopupDimensions(): AutocompletePresenter.PopupDimensions {
        val dims = AutocompletePresenter.PopupDimensions()
        dims.width = ViewGroup.LayoutParams.WRAP_CONTENT
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT

        return dims
    }

    override fun instantiateAdapter(): RecyclerView.Adapter<*> {
        adapter = Adapter()
        adapter.setData(countries)
        return adapter
    }

    /**
     * Keeps groups whose name contains the query ignoring case, e.g. "ret" keeps "Retail" and
     * "Secret" but drops "Wholesale". A null query leaves the current rows as they are, but the
     * adapter is still refreshed.
     */
    override fun onQuery(query: CharSequence?) {
        query?.let {
            val newData = ArrayList(countries.filter { customerGroup -> customerGroup.name.toLowerCase().contains(query.toString().toLowerCase()) })
            adapter.setData(newData)
        }

        adapter.notifyDataSetChanged()
    }

    fun customerGroupSelected(selectedCustomerGroup: CustomerGroup) {
        onCustomerGroupSelectedListener.onCustomerGroupSelected(selectedCustomerGroup)
    }

    /**
     * Shows whatever list it was last given, and falls back to a single placeholder row when that
     * list is empty.
     */
    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        private var countries: List<CustomerGroup> = ArrayList()

        private val isEmpty: Boolean get() = countries.isEmpty()

        fun setData(countries: List<CustomerGroup>) {
            this.countries = countries
        }

        // An empty list still shows one row with the "not found" text
        override fun getItemCount(): Int {
            return if (isEmpty) 1 else countries.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerGroupAutocompletionPresenter.Adapter.Holder {
            return Holder(LayoutInflater.from(context).inflate(R.layout.customer_group_autocompletion, parent, false))
        }

        override fun onBindViewHolder(holder: CustomerGroupAutocompletionPresenter.Adapter.Holder, position: Int) {
            if (!isEmpty) {
                val customerGroup = countries[position]
                holder.customerGroupName.text = customerGroup.name
                // dispatchClick passes the group to the autocomplete callback's
                // onPopupItemClicked.
                holder.root.setOnClickListener { dispatchClick(customerGroup) }
            } else {
                holder.customerGroupName.text = context.getString(R.string.customer_group_not_found)
                // Clears any listener left from an earlier bind, since RecyclerView reuses
                // holders.
                holder.root.setOnClickListener(null)
            }

        }

        inner class Holder(val root: View) : RecyclerView.ViewHolder(root) {
            val customerGroupName: TextView = root.findViewById(R.id.customerGroupName) as TextView
        }
    }

    interface OnCustomerGroupSelectedListener {
        fun onCustomerGroupSelected(customerGroup: CustomerGroup)
    }
}

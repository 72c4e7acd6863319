/*
 * Supplies the popup for the order type field, listing all order types it was given in a
 * wrap-content RecyclerView. The library creates the adapter through instantiateAdapter. The typed
 * query never filters the list. A tapped row goes through dispatchClick to the library callback in
 * the view, which calls orderTypeSelected, and that forwards the choice to the listener.
 */
package dk.lannerex.siesta.views.autocompletion.ordertype

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.otaliastudios.autocomplete.AutocompletePresenter
import com.otaliastudios.autocomplete.RecyclerViewPresenter

import dk.lannerex.siesta.R
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderType

class OrderTypeAutocompletionPresenter(
        context: Context,
        val onOrderTypeSelectedListener : OnOrderTypeSelectedListener,
        val countries : List<OrderType>) : RecyclerViewPresenter<OrderType>(context) {

    interface OnOrderTypeSelectedListener{
        fun onOrderTypeSelected(orderType: OrderType)
    }

    /**
     * Assigned only in instantiateAdapter, so it must not be read before the library calls that
     * method.
     */
    private lateinit var adapter: Adapter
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
     * Left empty, so the rows stay the same whatever is typed.
     */
    override fun onQuery(query: CharSequence?) {
    }

    fun orderTypeSelected(selectedOrderType: OrderType) {
        onOrderTypeSelectedListener.onOrderTypeSelected(selectedOrderType)
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {

        /**
         * Stays empty until setData replaces it.
         */
        private var countries: List<OrderType> = ArrayList()

        private fun isEmpty() : Boolean {
            return countries.isEmpty()
        }

        fun setData(countries: List<OrderType>) {
            this.countries = countries
        }

        // An empty list still shows one "not found" row
        override fun getItemCount(): Int {
            // Example: an empty list gives a count of 1, for the placeholder row. A list of three
            // order types gives 3.
            return if (isEmpty())
                1
            else
                countries.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(context)
            val root = inflater.inflate(R.layout.order_type_autocompletion, parent, false)
            return Holder(root)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            if (isEmpty()) {
                // The placeholder row gets no click listener, so it cannot be picked.
                holder.orderTypeName.text = context.getString(R.string.order_type_not_found);
            } else {
                val orderType = countries[position]
                holder.orderTypeName.text = orderType.name

                holder.root.setOnClickListener {
                    dispatchClick(orderType)
                }
            }
        }

        inner class Holder(val root: View) : RecyclerView.ViewHolder(root) {
            val orderTypeName: TextView = root.findViewById(R.id.orderTypeName) as TextView
        }
    }
}

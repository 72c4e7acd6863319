/*
 * Supplies the autocomplete popup's rows for a typed query. `onQuery` clears the list for queries
 * shorter than three characters. Otherwise it searches the remote client when the network is
 * reachable, or the local Realm store when it is not, and hands the result to the inner `Adapter`.
 * `lastQuery` is shared with `onBindViewHolder` so that an empty list shows either a "keep typing"
 * hint or a "nothing found" notice. The adapter must exist before the first query, because
 * `onQuery` uses it directly.
 */
package dk.lannerex.siesta.views.autocompletion.customer

import android.content.Context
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
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.Customer

import io.reactivex.disposables.Disposable

/**
 * Presents a list of customers matching the query, searched online or in the local
 * database when no network is available.
 */
class CustomerAutocompletionPresenter(context: Context) : RecyclerViewPresenter<Customer>(context) {
    /**
     * Set in `instantiateAdapter`; `onQuery` assumes that call has already happened.
     */
    private lateinit var adapter: Adapter
    private var disposable: Disposable? = null

    private var lastQuery: String = ""
    /**
     * The popup is sized to its content in both directions.
     */
    override fun getPopupDimensions(): AutocompletePresenter.PopupDimensions {
        val dims = AutocompletePresenter.PopupDimensions()
        dims.width = ViewGroup.LayoutParams.WRAP_CONTENT
        dims.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return dims
    }

    override fun instantiateAdapter(): RecyclerView.Adapter<*> {
        adapter = Adapter()
        return adapter
    }

    override fun onQuery(query: CharSequence?) {
        lastQuery = query.toString()
        // Disposed even for short queries, so a late response from an earlier search cannot refill
        // the list that is cleared below. For example, typing "ab" after "abc" clears it.
        disposable?.dispose()

        if (lastQuery.length < 3) {
            adapter.setData(java.util.ArrayList())
            adapter.notifyDataSetChanged()
            return
        }

        // The offline path is synchronous, and its result replaces the list at once.
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            // Only the latest subscription is kept; an earlier search still in flight is disposed
            // when a new query arrives.
            disposable = ReactiveSiestaClient.getInstance().searchCustomers(query.toString()).subscribe({ response ->
                adapter.setData(response.customers)
                // Errors are swallowed, so after a failed search the list keeps whatever it showed
                // before.
                adapter.notifyDataSetChanged()
            }, { _ -> })
        } else {
            // Only this branch reads from the local store; network results are not written back
            // here.
            adapter.setData(RealmManager.getInstance().getCustomersByQuery(query.toString()))
            adapter.notifyDataSetChanged()
        }
    }

    inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        /**
         * Null until the first `setData`; null and an empty list are both treated as empty.
         */
        private var data: List<Customer>? = null

        private val isEmpty: Boolean
            get() = data == null || data!!.isEmpty()

        fun setData(data: List<Customer>) {
            this.data = data
        }

        /**
         * Never returns zero, so the popup always has a row. An empty result gives 1, and three
         * customers give 3.
         */
        override fun getItemCount(): Int {
            return if (isEmpty) {
                1 // a single notice row.
            } else {
                data!!.size
            }
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(context).inflate(R.layout.customer_autocompletion, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Holders are recycled, so the placeholder image and filter are reset on every bind.
            holder.image.clearColorFilter()
            holder.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_image_placeholder_vector))

            if (!isEmpty) {
                // When not empty, the item count equals `data.size`, so `position` is in range.
                val customer: Customer? = data?.get(position)

                holder.fullname.text = "${customer?.name} ${customer?.lastName}"
                holder.company.text = "${customer?.companyName}"
                // Passes the bound customer to the library, which ends up in the view's
                // `onPopupItemClicked`.
                holder.root.setOnClickListener {
                    dispatchClick(customer)
                }
            } else {
                // Reuses the same three-character threshold as onQuery to pick between a "keep
                // typing" hint and a "nothing found" notice. Notice rows choose nothing, so a
                // recycled holder's listener is dropped.
                holder.root.setOnClickListener(null)
                if (lastQuery.length < 3) {
                    //Query too short to search yet.
                    holder.fullname.text = context.getString(R.string.search_for_user)
                    holder.company.text = context.getString(R.string.start_typing_to_search)
                } else {
                    holder.fullname.text = context.getString(R.string.sorry)
                    holder.company.text = context.getString(R.string.no_customers_found)
                }
            }
        }

        /**
         * Each view is looked up once per holder, then reused across binds.
         */
        inner class Holder(val root: View) : RecyclerView.ViewHolder(root) {
            val image = root.findViewById<View>(R.id.image) as ImageView
            val fullname = root.findViewById<View>(R.id.customerName) as TextView
            val company = root.findViewById<View>(R.id.customerCompany) as TextView
        }
    }

    /**
     * Cancels only the latest remote search; local lookups have nothing to cancel.
     */
    fun dispose() {
        disposable?.dispose()
    }
}

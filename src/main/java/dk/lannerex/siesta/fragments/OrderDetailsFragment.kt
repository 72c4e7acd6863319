/*
 * Shows one order's details and its product list. onCreateView looks up the order in the local
 * store by an id taken from the host activity's intent, and onViewCreated fills the text views
 * from it and builds the list controller. When the network is reachable, a fetch of the order is
 * started whose callbacks update the controller's status and items, store the fetched order and
 * rebuild the list. Offline, the list shows the stored items instead. The fetch subscription is
 * kept in a field and disposed in onDestroyView.
 */
package dk.lannerex.siesta.fragments

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.orderdetails.OrderItemEpoxyController
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order
import io.reactivex.disposables.Disposable

class OrderDetailsFragment : BaseFragment() {

    /**
     * Set in onCreateView and read throughout onViewCreated, so onCreateView must have found an
     * order before the view is filled.
     */
    lateinit var order: Order
    /**
     * Holds the running fetch so onDestroyView can dispose it.
     */
    private var getOrderDisposable: Disposable? = null
    /**
     * The fetch callbacks refer to this field rather than a local, so they depend on it already
     * being assigned when they run.
     */
    lateinit var orderItemEpoxyController: OrderItemEpoxyController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val id = activity?.intent?.extras?.getInt("ExtraOrderId")
        if (id != null) {
            order = RealmManager.getInstance().getOrderById(id)
        }
        return inflater.inflate(R.layout.fragment_order_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.customerNameTextView).text = order.customerName
        requireView().findViewById<TextView>(R.id.customerEmailTextView).text = order.customerEmail
        requireView().findViewById<TextView>(R.id.salesNameTextView).text = order.salesName
        requireView().findViewById<TextView>(R.id.salesEmailTextView).text = order.salesEmail
        // A negative id shows the no_id_assigned text; for example, -1 shows that text and 42
        // shows "42".
        requireView().findViewById<TextView>(R.id.orderIdTextView).text = if (order.id < 0) context!!
                .resources.getString(R.string.no_id_assigned) else order.id.toString()
        requireView().findViewById<TextView>(R.id.totalItemsTextView).text = order.totalItems.toString()
        requireView().findViewById<TextView>(R.id.orderTotalTextView).text = order.getPriceFormatted()
        requireView().findViewById<TextView>(R.id.orderStatusTextView).apply {
            this.text = getString(order.orderStatus.stringRes)
            this.setTextColor(ContextCompat.getColor(context!!, order.orderStatus.colorRes))
        }
        val networkManger = NetworkManager.getInstance(context)
        // The if-expression both starts the fetch and yields the controller, so subscribe is
        // called before the field below is assigned.
        orderItemEpoxyController = if (networkManger.isNetworkAccessible()) {
            getOrderDisposable = ReactiveSiestaClient.instance
                    .getOrder(order.id)
                    .subscribe({ order ->
                        orderItemEpoxyController.status = OrderItemEpoxyController.ProductListFetchStatus.FETCHED
                        orderItemEpoxyController.orderItems = order.items
                        RealmManager.getInstance().updateFullReferenceOrder(order)
                        orderItemEpoxyController.requestModelBuild()
                    }, { e ->
                        orderItemEpoxyController.status = OrderItemEpoxyController.ProductListFetchStatus.UNABLE_TO_FETCH
                        orderItemEpoxyController.requestModelBuild()
                    })
            // Starts with the stored items and status FETCHING until a callback changes them.
            OrderItemEpoxyController(order.items, OrderItemEpoxyController.ProductListFetchStatus.FETCHING)
        } else {
            // Fallback to previous items
            if (order.items.isNullOrEmpty()) {
                // A null or empty stored list gives UNABLE_TO_FETCH; for example, three stored
                // items are shown with LOCAL_DATA.
                OrderItemEpoxyController(order.items, OrderItemEpoxyController.ProductListFetchStatus.UNABLE_TO_FETCH)
            } else OrderItemEpoxyController(order.items, OrderItemEpoxyController.ProductListFetchStatus.LOCAL_DATA)
        }
        requireView().findViewById<RecyclerView>(R.id.orderProductsRecyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.orderProductsRecyclerView).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        // The controller supplies the adapter, and the build below produces the first models.
        requireView().findViewById<RecyclerView>(R.id.orderProductsRecyclerView).adapter = orderItemEpoxyController.adapter
        orderItemEpoxyController.requestModelBuild()
    }

    override fun onDestroyView() {
        // Disposing with the view drops an in-flight request, so its callbacks never run after the
        // list is gone.
        getOrderDisposable?.dispose()
        super.onDestroyView()
    }
}

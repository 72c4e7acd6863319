/*
 * Lists the user's orders in a RecyclerView driven by OrdersListEpoxyController. When the network
 * is accessible, orders load page by page from the server; otherwise the list uses the orders
 * stored in RealmManager. Page requests arrive through onPageRequested, and each fetched page is
 * appended to the controller's list and also saved to Realm. Order sync events from the event bus
 * reload the list from Realm. The fragment is registered on the bus only between onResume and
 * onPause, and onPause also disposes the pending page request.
 */
package dk.lannerex.siesta.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import dk.lannerex.siesta.R
import dk.lannerex.siesta.activities.OrderDetailsActivity
import dk.lannerex.siesta.adapters.epoxy.ordersoverview.OrdersListEpoxyController
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.bus.EventBusProvider
import dk.lannerex.siesta.events.OrderSyncEvent
import dk.lannerex.siesta.events.OrderSyncFinished
import dk.lannerex.siesta.interfaces.PaginationListener
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order

import io.reactivex.disposables.Disposable

import timber.log.Timber

class MyOrdersFragment : BaseFragment(), PaginationListener, OrdersListEpoxyController.onOrderClickedListener {
    private lateinit var controller: OrdersListEpoxyController
    /**
     * Last page number requested. It starts at 0, so the first onPageRequested asks for page 1.
     */
    private var mCurrentPage: Int = 0
    private var getOrderListDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_my_orders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The controller starts with an empty list, and this fragment serves as both its
        // pagination listener and its click listener.
        controller = OrdersListEpoxyController(ArrayList(), this, this)
        val manager = LinearLayoutManager(context)
        controller.adapter
                .registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                        // An insert at position 0, such as the first items arriving in an empty
                        // list, scrolls the list back to the top so they are visible.
                        if (positionStart == 0)
                            manager.scrollToPosition(0)
                    }
                })
        view.findViewById<RecyclerView>(R.id.ordersRecyclerView).layoutManager = manager
        view.findViewById<RecyclerView>(R.id.ordersRecyclerView).addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        view.findViewById<RecyclerView>(R.id.ordersRecyclerView).adapter = controller.adapter
        controller.requestModelBuild()
    }

    private fun getOrders(page: Int) {
        if(NetworkManager.getInstance(context).isNetworkAccessible) {
            // The page is stored before the request, so the hasMore check compares totalPages with
            // the page just asked for.
            mCurrentPage = page
            getOrderListDisposable = ReactiveSiestaClient.getInstance().getOrdersList(page, null)
                    .subscribe({
                        // hasMore stays true until the requested page equals totalPages. For
                        // example, with totalPages 3 it is true after pages 1 and 2 and false
                        // after page 3.
                        controller.hasMore = it.second.totalPages != mCurrentPage
                        controller.orders.addAll(it.first)
                        controller.requestModelBuild()
                        RealmManager.getInstance().updateOrders(it.first)
                    }, {
                        // An error stops further paging, but the list is not rebuilt here.
                        controller.hasMore = false
                        Toast.makeText(context, it.message, Toast.LENGTH_LONG).show()
                    })
        } else {
            // When offline, the list is replaced rather than appended to: it takes every stored
            // order, and paging stops.
            controller.orders = ArrayList()
            controller.orders.addAll(RealmManager.getInstance().orders)
            controller.hasMore = false
            controller.requestModelBuild()
        }
    }

    override fun onPageRequested() {
        // The counter advances even when offline, where getOrders ignores the page.
        mCurrentPage++
        getOrders(mCurrentPage)
    }

    override fun onOrderClicked(order: Order) {
        val intent = Intent(context, OrderDetailsActivity::class.java)
        intent.putExtra("ExtraOrderId", order.id)
        startActivity(intent)

    }

    fun onEvent(e: OrderSyncEvent) {
        // Only a sync that carries an order reloads the list. The reload replaces any paged-in
        // orders with the full Realm contents.
        if (e.order != null) {
            controller.orders = ArrayList(RealmManager.getInstance().orders)
            controller.requestModelBuild()
        }
        Timber.d("Synced order id=${e.order?.id}")
    }

    fun onEvent(e: OrderSyncFinished) {
        Timber.d("Order sync finished")
    }

    override fun onResume() {
        super.onResume()
        EventBusProvider.registerInstance(this)
        // An offline resume swaps in the stored orders but requests no model build, so they appear
        // at the next build.
        if(!NetworkManager.getInstance(context).isNetworkAccessible) {
            controller.orders = ArrayList(RealmManager.getInstance().orders)
            controller.hasMore = false
        }
    }

    override fun onPause() {
        // Any page still in flight is dropped here, so its result never reaches the controller
        // after pause.
        getOrderListDisposable?.dispose()
        EventBusProvider.unregisterInstance(this)
        super.onPause()
    }
}

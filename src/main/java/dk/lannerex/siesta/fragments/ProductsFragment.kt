/*
 * Shows a paged, filterable product grid that is driven by a ProductsEpoxyController whose models
 * are built on a dedicated "epoxy" HandlerThread. When the controller reports a page change, the
 * fragment waits 500 ms and then loads that page from ReactiveSiestaClient. It stores the products
 * in Realm and in the controller's position-keyed map, then asks for a model build. A right-side
 * drawer holds a FilterView whose map becomes the query parameters for later page loads. Share and
 * add-to-cart actions come back through ProductActionListener. Filters, hasMore and the first
 * visible position survive recreation through the saved-state bundle.
 */
package dk.lannerex.siesta.fragments

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Point
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.support.design.widget.Snackbar
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import dk.lannerex.siesta.R
import dk.lannerex.siesta.activities.BaseActivity
import dk.lannerex.siesta.activities.CartActivity
import dk.lannerex.siesta.activities.ProductActivity
import dk.lannerex.siesta.activities.ProductsActivity
import dk.lannerex.siesta.adapters.epoxy.products.ProductsEpoxyController
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.interfaces.TImeoutPaginationListener
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.models.CartPostBody
import dk.lannerex.siesta.views.filterview.FilterView
import dk.lannerex.siesta.views.filterview.FilterView.FilterType

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

class ProductsFragment : BaseFragment(), TImeoutPaginationListener, ProductsEpoxyController.ProductActionListener {

    /**
     * Holds the latest product page request only. Each getProducts call replaces it, and it is
     * disposed in onPause and onDestroyView.
     */
    private var disposableProductCall: Disposable? = null
    /**
     * Holds only the most recent cart request. Every cart request is also kept in cartCalls.
     */
    private var disposableCartCall: Disposable? = null
    /**
     * Query parameters sent with every page load. They are replaced when filters are applied and
     * are saved across recreation.
     */
    private var lastFilters = HashMap<String, String>()
    /**
     * Debounce timer for page loads. A newer page change cancels any pending one.
     */
    private var searchTimer: Timer? = null
    /**
     * Restored grid position, scrolled to once after the first model build.
     */
    private var lastPosition: Int = 0
    /**
     * Lives in the options menu action view and stays null until onCreateOptionsMenu runs, so
     * every access uses a safe call.
     */
    private var filterIndicator: View? = null
    private var positionRecreated: Boolean = false
    private lateinit var controller: ProductsEpoxyController
    /**
     * Kept so onDestroy can quit the thread that backs the controller's handler.
     */
    private var epoxyLooperThread: HandlerThread? = null
    /**
     * Collects every cart request so onDestroyView can cancel them all at once.
     */
    private val cartCalls = CompositeDisposable()

    companion object {
        const val BUNDLE_FILTERS = "FiltersBundleKey"
        const val BUNDLE_HAS_MORE = "HasMoreBundleKey"
        const val BUNDLE_LAST_POS = "LastPosBundleKey"
    }

    /**
     * The controller is built before the saved state is read, because the restored hasMore is
     * written straight into it. The offline flag is the network state at creation time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        val epoxyThread = HandlerThread("epoxy")
        epoxyThread.start()
        epoxyLooperThread = epoxyThread
        val backgroundHandler = Handler(epoxyThread.looper)


        controller = ProductsEpoxyController(LinkedHashMap(),
                context!!.filesDir,
                this,
                this,
                UserManager.getInstance().hasSharePermission(),
                UserManager.getInstance().hasShopPermission(),
                !NetworkManager.getInstance(context).isNetworkAccessible,
                handler = backgroundHandler)
        (activity as BaseActivity).setControllerToBeNotifiedWhenShareChange(controller)


        if (savedInstanceState != null) {
            // Restores the values written by onSaveInstanceState under the same keys.
            lastFilters = savedInstanceState.getSerializable(BUNDLE_FILTERS) as HashMap<String, String>
            controller.hasMore = savedInstanceState.getBoolean(BUNDLE_HAS_MORE)
            lastPosition = savedInstanceState.getInt(BUNDLE_LAST_POS)
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * Saves the first visible item rather than the scroll offset, so restoring jumps to the start
     * of that item.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(BUNDLE_HAS_MORE, controller.hasMore)
        outState.putSerializable(BUNDLE_FILTERS, lastFilters)
        val productsRecyclerView = requireView().findViewById<RecyclerView>(R.id.productsRecyclerView)
        val layoutManager = (productsRecyclerView.layoutManager as GridLayoutManager)
        outState.putInt(BUNDLE_LAST_POS, layoutManager.findFirstVisibleItemPosition())
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        // Without this, onCreateOptionsMenu never runs and filterIndicator and the filter toggle
        // are never set up.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_products, container, false)

    }


    /**
     * Disposing drops a page result that is still in flight. That call then neither updates
     * hasMore nor hides the progress bar.
     */
    override fun onPause() {
        if (disposableProductCall != null) {
            disposableProductCall!!.dispose()
        }
        if (disposableCartCall != null) {
            disposableCartCall!!.dispose()
        }
        super.onPause()
    }

    /**
     * Cancelling the timer keeps a pending getProducts from calling requireView after the view is
     * gone.
     */
    override fun onDestroyView() {
        searchTimer?.cancel()
        disposableProductCall?.dispose()
        cartCalls.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        epoxyLooperThread?.quit()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The span count of 3 is a placeholder. It is replaced with the computed gridSpan before
        // the adapter is attached.
        val layoutManager = GridLayoutManager(context, 3)
        // Whenever items are inserted at position 0, for example the first page after applying
        // filters empties the list, the grid jumps back to the top.
        controller.adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                if (positionStart == 0) {
                    layoutManager.scrollToPosition(0)
                }
            }
        })
        // Releasing a touch outside the filter panel closes the drawer
        requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).setOnTouchListener { _, event ->
            val clickOnEmptySpace = event.x < requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).width - requireView().findViewById<LinearLayout>(R.id.filterWrapper).width || event.y > requireView().findViewById<LinearLayout>(R.id.filterWrapper).height
            val ended = event.action == MotionEvent.ACTION_UP
            // The empty-space test checks whether x lies left of the panel or y lies below it. A
            // 1080 px drawer with a 720 px panel counts x < 360. Only such ACTION_UP events are
            // consumed, so touches inside the panel still reach it.
            if (clickOnEmptySpace && ended) {
                requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).closeDrawer(GravityCompat.END)
            }
            clickOnEmptySpace && ended
        }

        requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // The scrim alpha scales from 0 when closed to 150 when fully open. For example,
                // an offset of 0.5 gives 75.
                requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).setBackgroundColor(Color.argb(((150 * slideOffset).toInt()), 0, 0, 0))
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
                // Puts the grid back above the drawer, undoing the bringToFront done when the
                // drawer is opened from the menu.
                requireView().findViewById<RecyclerView>(R.id.productsRecyclerView).bringToFront()
            }
        })


        requireView().findViewById<FilterView>(R.id.filterView).addFilter(FilterType.SORT)
        requireView().findViewById<FilterView>(R.id.filterView).addFilter(FilterType.PRICE_MIN)
        requireView().findViewById<FilterView>(R.id.filterView).addFilter(FilterType.PRICE_MAX)
        requireView().findViewById<FilterView>(R.id.filterView).addFilter(FilterType.NAME)
        requireView().findViewById<FilterView>(R.id.filterView).addFilter(FilterType.SKU)
        // Filters are added first, then their values are restored from lastFilters, so values
        // survive recreation.
        requireView().findViewById<FilterView>(R.id.filterView).setFilterValues(lastFilters)


        // In landscape the height is used instead, so the column count always comes from the
        // portrait width. A 1080 px width with a 300 px item width gives 3 columns. Anything below
        // 2 is raised to 2.
        val display = activity?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)
        var width = size.x

        val orientation = resources.configuration.orientation

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = size.y
        }

        val columnCount = width / resources.getDimension(R.dimen.product_item_width).toInt()

        val gridSpan = if (columnCount < 2) 2 else columnCount


        requireView().findViewById<RecyclerView>(R.id.productsRecyclerView).layoutManager = layoutManager
        layoutManager.spanCount = gridSpan

        requireView().findViewById<RecyclerView>(R.id.productsRecyclerView).adapter = controller.adapter
        // The controller is told the final span count, and its lookup then decides how many spans
        // each model takes.
        controller.setSpanCount(layoutManager.spanCount)


        layoutManager.spanSizeLookup = controller.spanSizeLookup

        // Offline, the controller filters the data it already holds. Online, hasMore is reset so
        // the emptied list can page again.
        requireView().findViewById<FrameLayout>(R.id.applyFiltersButton).setOnClickListener { view ->
            controller.products.clear()
            if (controller.offlineMode) {
                controller.setFilters(requireView().findViewById<FilterView>(R.id.filterView).getFilterMap())
            } else {
                controller.hasMore = true
            }
            controller.requestModelBuild()

            // lastFilters is updated after the build request. Page loads only read it when the 500
            // ms timer fires.
            lastFilters = requireView().findViewById<FilterView>(R.id.filterView).getFilterMap()
            // Only keys containing "filter[" count as active filters. Other entries in the map
            // leave the indicator hidden.
            val hasFilters = lastFilters.keys.any { s -> s.contains("filter[") }
            if (hasFilters) {
                filterIndicator?.visibility = View.VISIBLE
            } else {
                filterIndicator?.visibility = View.INVISIBLE
            }

            requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).closeDrawer(GravityCompat.END)
            hideKeyboard(view)
        }

        requireView().findViewById<FrameLayout>(R.id.clearFiltersButton).setOnClickListener { view ->
            requireView().findViewById<FilterView>(R.id.filterView).clearFilters()
            // Re-running the apply handler with emptied filters clears the products and rebuilds
            // the list the same way as applying.
            requireView().findViewById<FrameLayout>(R.id.applyFiltersButton).performClick()
            requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).closeDrawer(GravityCompat.END)
            filterIndicator?.visibility = View.INVISIBLE
            hideKeyboard(view)
        }

        // The listener runs after every build. The flag limits the restore to the first build, so
        // later page loads do not jump back.
        controller.addModelBuildListener {
            if (!positionRecreated) {

                requireView().findViewById<RecyclerView>(R.id.productsRecyclerView).scrollToPosition(lastPosition)
                positionRecreated = true
            }
        }
        controller.requestModelBuild()

    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater?.inflate(R.menu.menu_products, menu)

        filterIndicator = menu?.findItem(R.id.action_filter)?.actionView?.findViewById<View>(R.id.indicator)

        // Toggles the drawer. Opening also raises it above the grid so its panel receives touches.
        menu?.findItem(R.id.action_filter)?.actionView?.setOnClickListener {
            if (requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).isDrawerOpen(GravityCompat.END)) {
                requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).closeDrawer(GravityCompat.END)
            } else {
                requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).openDrawer(GravityCompat.END)
                requireView().findViewById<DrawerLayout>(R.id.filtersDrawer).bringToFront()
            }
        }
    }

    /**
     * Offline, nothing is fetched and only a rebuild is requested. Success overwrites any existing
     * keys and hides the pagination progress bar. An error sets hasMore to false, which stops
     * further loading, and shows the message as a toast.
     */
    private fun getProducts(page: Int, dynamicQueryParams: Map<String, String>) {
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            // The grid counts pages from 0, the server from 1.
            disposableProductCall = ReactiveSiestaClient.getInstance().getProducts(dynamicQueryParams, page + 1, ProductsEpoxyController.PER_PAGE).subscribe(Consumer {
                RealmManager.getInstance().updateProducts(it.first)
                // The server page is page + 1. With 3 total pages, page 1 asks for server page 2,
                // and 3 > 2 keeps hasMore true. Page 2 gives 3 > 3, which is false.
                controller.hasMore = it.second.totalPages > page + 1
                for (product in it.first) {
                    // Each item is keyed by page * PER_PAGE plus its index within the page; for
                    // example, page 2, index 3 gives key 103. indexOf returns the first match, so
                    // duplicate products in one page would share a key.
                    controller.products.put((page * ProductsEpoxyController.PER_PAGE) + it.first.indexOf(product), product)
                }
                controller.requestModelBuild()
                requireView().findViewById<ProgressBar>(R.id.paginationProgressBar).visibility = View.GONE
            }, Consumer { error ->
                controller.hasMore = false
                Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
                requireView().findViewById<ProgressBar>(R.id.paginationProgressBar).visibility = View.GONE
            })
        } else {
            controller.requestModelBuild()
        }
    }

    /**
     * Only the last page change within 500 ms is loaded. If page 1 and then page 2 arrive within
     * that window, only page 2 is requested. The load runs on the Timer's thread.
     */
    override fun onPageChanged(page: Int) {
        searchTimer?.cancel()
        searchTimer = Timer()
        searchTimer?.schedule(object : TimerTask() {
            override fun run() {
                getProducts(page, lastFilters)
            }
        }, 500)
    }

    /**
     * Shares are stored by SKU in preferences, looked up through the product id, and then the
     * activity's share bar is refreshed. This assumes the host is a ProductsActivity.
     */
    override fun onProductShareClicked(productId: Int, shared: Boolean) {
        val product = RealmManager.getInstance().getProductById(productId)
        if (shared) {
            PreferencesManager.getInstance().addShareProduct(product.sku)
        } else {
            PreferencesManager.getInstance().removeShareProduct(product.sku)
        }

        (activity as ProductsActivity).refreshShareStatusBar()
    }

    override fun onProductClicked(productId: Int) {
        val intent = Intent(context, ProductActivity::class.java)
        // Passes the product id under "ProductIdKey" to ProductActivity.
        intent.putExtra("ProductIdKey", productId)
        startActivity(intent)
    }

    /**
     * The SKU and count are recorded before the request so the next build can show the pending
     * add. On success, each returned SKU gets a snackbar that shows its recorded count and is then
     * removed from the map. On failure, only this product's SKU is removed.
     */
    override fun onProductAddedToCart(count: Int, productId: Int) {
        val product = RealmManager.getInstance().getProductById(productId)
        controller.addingToCartSkusAndCount.put(product.sku, count)
        controller.requestModelBuild()

        disposableCartCall = ReactiveSiestaClient.getInstance()
                .updateCart(CartPostBody().also { it.items.add(CartPostBody.CartItem(product.sku, count)) })
                .subscribe({ successProductSkus ->
                    for (sku in successProductSkus) {
                        val snackInstance = Snackbar.make(requireView().findViewById<RecyclerView>(R.id.productsRecyclerView),
                                getString(R.string.added_to_cart_format, controller.addingToCartSkusAndCount[sku].toString()), Snackbar.LENGTH_LONG)
                        snackInstance.setAction(R.string.go_to_cart) {
                            activity?.startActivity(Intent(snackInstance.context, CartActivity::class.java))
                        }.show()
                        controller.addingToCartSkusAndCount.remove(sku)
                    }
                    controller.requestModelBuild()
                }, { e ->
                    Snackbar.make(requireView().findViewById<RecyclerView>(R.id.productsRecyclerView), e.message ?: e.toString(), Snackbar.LENGTH_LONG).show()
                    controller.addingToCartSkusAndCount.remove(product.sku)
                    controller.requestModelBuild()
                })
        // The same disposable is tracked both as the latest call and in cartCalls. onPause
        // disposes only the latest, while onDestroyView clears them all.
        cartCalls.add(disposableCartCall!!)
    }
}

/*
 * Shows and edits a shopping cart for the signed-in user, including its products, customer,
 * coupon, note and order type, and places the order online or keeps it for later sync.
 * onCreateView restores state from PreferencesManager, and onResume refreshes it from the server
 * through updateCart. Each cart item edit is written back to preferences by updateCartPostModel
 * and, after a 500 ms debounce, pushed to the server by updateCartOnSever. The view-refresh
 * methods treat the progress bar's visibility as the loading flag, so callers show or hide the bar
 * before calling them. Without network, placing an order builds a Realm Order in WAITING state,
 * and clearOrderAndFinish then restarts the screen.
 */
package dk.lannerex.siesta.fragments

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import dk.lannerex.siesta.R
import dk.lannerex.siesta.activities.CartActivity
import dk.lannerex.siesta.adapters.epoxy.orderproducts.OrderProductsEpoxyController
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.bus.EventBusProvider
import dk.lannerex.siesta.events.NetworkChangeEvent
import dk.lannerex.siesta.managers.ConfigurationManager
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.models.Cart
import dk.lannerex.siesta.models.Customer
import dk.lannerex.siesta.models.CartPostBody
import dk.lannerex.siesta.models.SiestaErrorWrapper
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Coupon
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderItem
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderType
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.synchronizers.DataSynchronizer
import dk.lannerex.siesta.views.ExtendedEditText
import dk.lannerex.siesta.views.autocompletion.customer.CustomerAutocompleteSearchView
import dk.lannerex.siesta.views.autocompletion.ordertype.OrderTypeAutocompleteView
import dk.lannerex.siesta.views.autocompletion.product.ProductAutocompleteSearchView
import dk.lannerex.siesta.views.autocompletion.product.ProductAutocompletionPresenter

import io.reactivex.disposables.Disposable
import io.realm.RealmList

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.text.NumberFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.Timer
import java.util.TimerTask

import timber.log.Timber

/**
 * Receives callbacks from the customer and product search views and from the cart list controller;
 * each of the four listener methods changes the cart or the customer and then refreshes the view.
 */
class CartFragment() : BaseFragment(), CustomerAutocompleteSearchView.OnCustomerSelectedListener,
        ProductAutocompletionPresenter.OnCartItemAddedListener,
        OrderProductsEpoxyController.OnCartItemRemovedListener,
        OrderProductsEpoxyController.OnCartCountChangedListener{


    /**
     * Builds the product rows from cart. It is created in onViewCreated, so updateCartInfoView and
     * onCartCountChanged must not run before that point.
     */
    private lateinit var controller: OrderProductsEpoxyController
    /**
     * Set in onCreateView from preferences and replaced in updateCart. Lines are matched by
     * product sku throughout this class.
     */
    private lateinit var cart: Cart
    /**
     * Null until a customer is selected or read back from the server.
     * updateTotalPriceAndSubmitButtonStatus keeps the place order button disabled while this is
     * null.
     */
    var customer: Customer? = null
    /**
     * Non-null means a coupon is applied: the coupon button then removes it and the code field is
     * locked.
     */
    var coupon: Coupon? = null
    /**
     * Key under which all cart state is stored in preferences. It is read once, when the fragment
     * is constructed.
     */
    private var userId = 0
    private var note: String? = null
    /**
     * Order type id; null while none is chosen.
     */
    private var type: Int? = null
    /**
     * Set when the order button is pressed while a changed ExtendedEditText has focus. The next
     * successful server cart update clears it and sends the order.
     */
    private var placedOrder = false
    /**
     * Shown with no timeout while offline and either products or customers are not synced;
     * dismissed on later network events.
     */
    private var noSyncDataSnackbar: Snackbar? = null

    /**
     * Each handle holds the latest request of its kind. onPause or onDestroyView disposes every
     * one of them, so their callbacks, which call requireView, do not run after the view is gone.
     * updateCart also checks disposableSetCustomerCall to tell whether a customer was chosen on
     * this screen.
     */
    private var disposableGetCartCall: Disposable? = null
    private var disposableSetCustomerCall: Disposable? = null
    private var disposableSubmitOrderCall: Disposable? = null
    private var disposableClearCartCall: Disposable? = null
    private var disposableRemoveCartItemCall: Disposable? = null
    private var disposableUpdateCartCall: Disposable? = null
    private var disposableCouponCall: Disposable? = null
    /**
     * Debounce timer for server cart updates. It is replaced on each schedule because a cancelled
     * Timer accepts no new tasks.
     */
    private var timer = Timer()

    /**
     * Runs at construction, so userId follows the user who is signed in when the fragment is
     * created.
     */
    init {
        val userId = UserManager.getInstance().userID
        this.userId = userId
    }

    /**
     * Restores the persisted cart, customer, coupon, note and type for this user before the view
     * exists, so onViewCreated can bind them. The customer is only looked up in Realm when a
     * customer id is stored.
     */
    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        cart = PreferencesManager.getInstance().getCartProductsStatus(userId)
        val customerId = PreferencesManager.getInstance().getCartCustomerStatus(userId)
        customerId?.let {
            customer = RealmManager.getInstance().getCustomerById(it)
        }
        coupon = PreferencesManager.getInstance().getCartCouponStatus(userId)
        note = PreferencesManager.getInstance().getCartNoteStatus(userId)
        type = PreferencesManager.getInstance().getCartTypeStatus(userId)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_orders, container, false)
    }

    /**
     * Wires every input and button. The steps run in order because the final updateCartInfoView
     * needs controller, which is created near the end.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order type row shows only for sales reps with order types enabled.
        // updateCartInfoView hides it again while the cart is empty.
        if (UserManager.getInstance().isSalesRep && ConfigurationManager.getInstance().areOrderTypesEnabled()) {
            requireView().findViewById<LinearLayout>(R.id.orderTypeWrapper)?.visibility = View.VISIBLE
        }

        // A chosen type is kept in the field and persisted at once, so it survives recreation of
        // the screen.
        requireView().findViewById<OrderTypeAutocompleteView>(R.id.orderTypeTextInput)
                .setOnOrderTypeSelectedListener(object : OrderTypeAutocompleteView.OnOrderTypeSelectedListener {
                    override fun onOrderTypeSelected(orderType: OrderType) {
                        type = orderType.id
                        PreferencesManager.getInstance().updateCartTypeStatus(type, userId)
                    }
                })


        requireView().findViewById<ProductAutocompleteSearchView>(R.id.product_autocomplete)
                .setOnProductAddedListener(this)
        // Gives the product search the products that are already in the cart.
        requireView().findViewById<ProductAutocompleteSearchView>(R.id.product_autocomplete)
                .setCart(cart.items.map { it.product })

        //========== CUSTOMER ==========
        requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).customer = customer
        requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).onCustomerSelectedListener = this

        //=========== NOTE ===========
        requireView().findViewById<EditText>(R.id.noteTextInput).setText(note)
        // Restores the saved type into the picker.
        type?.let {
            requireView().findViewById<OrderTypeAutocompleteView>(R.id.orderTypeTextInput).setOrderTypeById(it)
        }

        requireView().findViewById<EditText>(R.id.noteTextInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every keystroke stores the note, so it is kept in preferences even if no other edit
            // follows.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                note = s.toString()
                PreferencesManager.getInstance().updateCartNoteStatus(s.toString(), userId)
            }
        })
        // =============================

        if (ConfigurationManager.getInstance().canCreateCustomersWhenCreatingOrders()) {
            // Only shown when the configuration allows creating customers while entering an order.
            requireView().findViewById<FrameLayout>(R.id.createCustomerButton)?.visibility = View.VISIBLE
            requireView().findViewById<FrameLayout>(R.id.createCustomerButton)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (activity as CartActivity).startCreateCustomerActivity()
                }

            })
        } else {
            requireView().findViewById<FrameLayout>(R.id.createCustomerButton)?.visibility = View.GONE
        }

        requireView().findViewById<LinearLayout>(R.id.placeOrderButton)?.setOnClickListener({
            placeOrder()
        })
        requireView().findViewById<LinearLayout>(R.id.cancelOrderButton)?.setOnClickListener({
            cancelOrder()
        })

        // The coupon button toggles. With no coupon it applies the typed code, and with a coupon
        // it removes it. While offline a press does nothing.
        requireView().findViewById<FrameLayout>(R.id.couponApplyCancelButton)?.setOnClickListener({ view ->
            if (NetworkManager.getInstance(context).isNetworkAccessible) {
                hideKeyboard(view)
                if (coupon == null) {
                    // The code is read before updateTotalPriceAndSubmitButtonStatus runs, because
                    // that call rewrites the field from coupon. Here coupon is null, so the field
                    // is left empty.
                    val couponCode = requireView().findViewById<EditText>(R.id.couponEditText).text.toString()
                    if (couponCode.isNotEmpty() && customer != null) {
                        // Showing the progress bar first lets the next refresh disable the place
                        // order button while the request runs.
                        requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.VISIBLE
                        updateTotalPriceAndSubmitButtonStatus()
                        disposableCouponCall = ReactiveSiestaClient.getInstance().applyCoupon(couponCode)
                                .subscribe({
                                    requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.GONE
                                    // A successful apply returns the server cart, and updateCart
                                    // reads the new coupon from it.
                                    updateCart(it)
                                }, {
                                    requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.GONE
                                    // An error whose message contains 404 is shown as an invalid
                                    // code; any other error shows its own message.
                                    if (it.message?.contains("404") == true) {
                                        Snackbar.make(requireView().findViewById<ScrollView>(R.id.ordersRootView), R.string.invalid_coupon_code, Snackbar.LENGTH_LONG).show()
                                    } else {
                                        Snackbar.make(requireView().findViewById<ScrollView>(R.id.ordersRootView), it.message.toString(), Snackbar.LENGTH_LONG).show()
                                    }
                                })
                    } else {
                        if (customer == null) {
                            // Without a customer the typed code is dropped.
                            requireView().findViewById<EditText>(R.id.couponEditText).setText(null)
                            Snackbar.make(view, R.string.please_select_customer_first, Snackbar.LENGTH_LONG).show()
                        } else if (couponCode.isEmpty()) {
                            Snackbar.make(view, R.string.enter_discount_code, Snackbar.LENGTH_LONG).show()
                        }
                    }
                } else {
                    requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.VISIBLE
                    updateTotalPriceAndSubmitButtonStatus()
                    // Removing needs no code. On success the coupon is cleared locally and in
                    // preferences, and updateCartInfoView labels the button Apply again.
                    disposableCouponCall = ReactiveSiestaClient.getInstance().removeCoupon()
                            .subscribe({
                                requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.GONE
                                coupon = null
                                PreferencesManager.getInstance().updateCartCouponStatus(coupon, userId)
                                updateCartInfoView()
                            }, {
                                requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.GONE
                                Snackbar.make(requireView().findViewById<ScrollView>(R.id.ordersRootView), it.message.toString(), Snackbar.LENGTH_LONG).show()
                            })
                }
            }
        })

        // The controller shares this Cart object. Later changes reach it through setCart and
        // requestModelBuild.
        controller = OrderProductsEpoxyController(cart, this, this)
        // Nested scrolling is off so the list scrolls together with the surrounding ScrollView.
        requireView().findViewById<RecyclerView>(R.id.products_recycler_view)?.isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.products_recycler_view)?.adapter = controller.adapter
        requireView().findViewById<RecyclerView>(R.id.products_recycler_view)?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // 1 is the vertical orientation constant.
        requireView().findViewById<RecyclerView>(R.id.products_recycler_view)?.addItemDecoration(DividerItemDecoration(context, 1))

        // Users who are not sales reps order for themselves. The customer search is hidden and a
        // Customer holding only the user's id is selected; when online, this also sets it on the
        // server cart.
        if (!UserManager.getInstance().isSalesRep) {
            requireView().findViewById<LinearLayout>(R.id.customer_search_wrapper)?.visibility = View.GONE
            val myCustomer = Customer()
            myCustomer.id = UserManager.getInstance().userID
            onCustomerSelected(myCustomer)
        }

        // Final refresh. It must come after controller is created.
        updateCartInfoView()
    }

    /**
     * Selects a customer built from separate fields and does nothing when id is null. The new
     * customer goes through onCustomerSelected like one picked in the search.
     */
    fun updateCustomer(firstName: String?, lastName: String?, email: String?, id: Int?) {
        id?.let {
            val customer = Customer()
            customer.name = firstName
            customer.lastName = lastName
            customer.email = email
            customer.id = id

            onCustomerSelected(customer)
        }
    }

    /**
     * Online, if a changed ExtendedEditText has focus, it loses focus and placedOrder is set, so
     * the order is sent from updateCartOnSever's success handler after the next cart update.
     * Otherwise the order is sent at once.
     */
    private fun placeOrder() {
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            if (activity?.currentFocus is ExtendedEditText && (activity?.currentFocus as ExtendedEditText).isChanged) {
                placedOrder = true
                (activity?.currentFocus as ExtendedEditText).clearFocus()
            } else {
                sendPlaceOrderRequest()
            }
        } else {
            // Offline, the same focus case posts the offline order 100 ms later instead of
            // building it at once.
            if (activity?.currentFocus is ExtendedEditText && (activity?.currentFocus as ExtendedEditText).isChanged) {
                placedOrder = true
                (activity?.currentFocus as ExtendedEditText).clearFocus()
                Handler().postDelayed({
                    placeOfflineOrder()
                }, 100)
            } else {
                placeOfflineOrder()
            }
        }
    }

    /**
     * Builds a WAITING Order from the cart, customer, note and type, and saves it to Realm for
     * later sync. It then clears the cart and restarts the screen.
     */
    private fun placeOfflineOrder() {
        val order = Order()
        // Local copies let the null check smart-cast the mutable fields.
        val customer = this.customer
        val cart = this.cart
        val note = this.note
        val type = this.type
        // Without a customer or items nothing is saved and the cart is kept.
        if (customer != null && !cart.items.isEmpty()) {
            // The id is always zero or negative. Math.abs(Int.MIN_VALUE) stays negative, and
            // multiplying it by -1 overflows back to the same value.
            order.id = Math.abs(Random().nextInt()) * -1
            order.createdAt = Date()
            order.customerName = customer.name + " " + customer.lastName
            order.customerEmail = customer.email
            order.customerId = customer.id
            order.note = note
            order.type = type
            order.salesName = UserManager.getInstance().userData.firstName + " " + UserManager.getInstance().userData.lastName
            order.salesEmail = UserManager.getInstance().email
            order.salesId = userId
            // Counts cart lines, not units: two lines of 5 each give 2.
            order.totalItems = cart.items.size
            // Each line's price times quantity is cut to an Int before summing, and a null price
            // counts as 0. For example, price 12.5 with quantity 3 gives 37.
            val price = cart.items.toTypedArray()
                    .map { it.product.price?.times(it.quantity)?.toInt() ?: 0 }
                    .sum()
            // Uses US grouping and then a fixed suffix, so 1234 becomes € 1,234,00.
            val formattedPrice = NumberFormat.getNumberInstance(Locale.US).format(price)
            order.priceFormatted = "€ $formattedPrice,00"
            order.accountId = UserManager.getInstance().currentAccountId
            val orderItems = RealmList<OrderItem>()
            // Each cart line is converted and saved as an OrderItem linked to this order's id
            // before the order itself is stored.
            orderItems.addAll(cart.items.map { RealmManager.getInstance().convertAndSaveCartItemToOrder(it, order.id) })
            order.items = orderItems
            order.orderStatus = Order.OrderStatus.WAITING
        } else return
        // Only reached when the order was filled in.
        addOrderToSyncLater(order)
        clearOrderAndFinish()
        Toast.makeText(context, R.string.order_sync_later, Toast.LENGTH_LONG).show()
    }

    /**
     * Stores the order in Realm, where it waits until it is synced.
     */
    private fun addOrderToSyncLater(order: Order) {
        RealmManager.getInstance().updateOrder(order)
    }

    /**
     * Online, it clears the server cart first and only then the local state; a failed request
     * leaves everything in place and just shows the error. Offline, only the local state is
     * cleared.
     */
    private fun cancelOrder() {
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.VISIBLE
            updateTotalPriceAndSubmitButtonStatus()
            updateClearButtonStatus()

            disposableClearCartCall = ReactiveSiestaClient.getInstance().clearCart()
                    .subscribe({
                        clearOrderAndFinish()
                        Toast.makeText(context, R.string.order_canceled, Toast.LENGTH_LONG).show()
                    }, {
                        Toast.makeText(context, it.message.toString(), Toast.LENGTH_LONG).show()
                    })

        } else {
            clearOrderAndFinish()
        }
    }

    /**
     * Submits the order with the note and the type currently chosen in the picker, and does
     * nothing offline. Only the note and the type id are passed; cart items are not part of this
     * call. On failure the progress bar is hidden and the buttons are refreshed.
     */
    fun sendPlaceOrderRequest() {
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.VISIBLE
            updateTotalPriceAndSubmitButtonStatus()
            updateClearButtonStatus()

            disposableSubmitOrderCall = ReactiveSiestaClient.getInstance().submitOrder(note, requireView().findViewById<OrderTypeAutocompleteView>(R.id.orderTypeTextInput).getOrderType()?.id)
                    .subscribe({
                        clearOrderAndFinish()
                        Toast.makeText(context, R.string.order_success, Toast.LENGTH_LONG).show()
                    }, {
                        requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.GONE
                        updateTotalPriceAndSubmitButtonStatus()
                        updateClearButtonStatus()
                        Toast.makeText(context, R.string.order_failed, Toast.LENGTH_LONG).show()
                    })
        }
    }

    /**
     * Registers for network events and applies the current network state at once, since events
     * sent while paused were not delivered. Online, the server cart then replaces the local one
     * through updateCart.
     */
    override fun onResume() {
        super.onResume()
        EventBusProvider.registerInstance(this)
        onEvent(NetworkChangeEvent(NetworkManager.getInstance(context).isNetworkAccessible))
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            disposableGetCartCall = ReactiveSiestaClient.getInstance().getCart()
                    .subscribe({ cart ->
                        updateCart(cart)
                    }, {
                        // Gson reports this message when the body is a JSON array where an object
                        // was expected. That answer is taken as an empty cart.
                        if (it.message != null && it.message!!.contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY at line 1 column 2")) {
                            updateCart(null)
                        } else {
                            Snackbar.make(requireView().findViewById(R.id.ordersRootView), it.message.toString(), Snackbar.LENGTH_LONG).show()
                        }
                    })
        }
    }

    /**
     * Replaces the local cart, customer and coupon with the server cart, or empties all three when
     * cart is null. It then persists them and refreshes the view. Note and type are cleared in
     * preferences, while the fields and inputs keep their values.
     */
    fun updateCart(cart: Order?) {
        if (cart != null) {
            coupon = cart.coupon
            this.cart = Cart.convertFromOrder(cart)
            // A customer set on this screen is kept, whichever customer the answer holds, as the
            // answer may have been made before it was saved. A customerId of 0 means no customer
            // is attached to the server cart.
            if (disposableSetCustomerCall != null) {
                // kept
            } else if (cart.customerId != 0) {
                val customer = Customer()
                customer.id = cart.customerId
                customer.email = cart.customerEmail
                customer.name = cart.customerName
                this.customer = customer
            } else {
                this.customer = null
            }
        } else {
            this.cart = Cart()
            this.customer = null
            this.coupon = null
        }
        // The search view shows the resulting customer, null included.
        requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).customer = customer
        PreferencesManager.getInstance().updateCartProductsStatus(this.cart, userId)
        PreferencesManager.getInstance().updateCartCustomerStatus(this.customer, userId)
        PreferencesManager.getInstance().updateCartCouponStatus(this.coupon, userId)
        PreferencesManager.getInstance().updateCartNoteStatus(null, userId)
        PreferencesManager.getInstance().updateCartTypeStatus(null, userId)
        updateCartInfoView()
    }

    /**
     * Disposes the search views and the cart requests so no callback runs against a paused screen,
     * and stops event bus delivery.
     */
    override fun onPause() {
        requireView().findViewById<ProductAutocompleteSearchView>(R.id.product_autocomplete).dispose()
        requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).dispose()
        disposableSubmitOrderCall?.dispose()
        disposableGetCartCall?.dispose()
        disposableUpdateCartCall?.dispose()
        disposableRemoveCartItemCall?.dispose()
        disposableClearCartCall?.dispose()
        EventBusProvider.unregisterInstance(this)
        super.onPause()
    }

    /**
     * Cancels any pending debounced update and disposes the remaining requests before the view
     * goes away, as their callbacks call requireView.
     */
    override fun onDestroyView() {
        timer.cancel()
        disposableSetCustomerCall?.dispose()
        disposableCouponCall?.dispose()
        disposableUpdateCartCall?.dispose()
        super.onDestroyView()
    }

    /**
     * Online, the customer is stored and shown only after the server accepts it; on failure the
     * previous customer stays. Offline, it is taken at once, unless it has the same id as the
     * current customer.
     */
    override fun onCustomerSelected(customer: Customer) {
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).setProgressBarVisibility(true)
            // A non-null handle here also tells updateCart to keep this customer over the one in a
            // server answer.
            disposableSetCustomerCall = ReactiveSiestaClient.getInstance().setCustomer(customer.id)
                    .subscribe({
                        requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).setProgressBarVisibility(false)
                        PreferencesManager.getInstance().updateCartCustomerStatus(customer, userId)
                        this.customer = customer
                        requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).customer = customer
                        updateTotalPriceAndSubmitButtonStatus()
                    }, {
                        requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).setProgressBarVisibility(false)
                        updateTotalPriceAndSubmitButtonStatus()
                        Snackbar.make(requireView().findViewById(R.id.ordersRootView), it.localizedMessage, Snackbar.LENGTH_LONG).show()
                    })
        } else {
            if (customer.id != this.customer?.id) {
                this.customer = customer
                PreferencesManager.getInstance().updateCartCustomerStatus(customer, userId)
                requireView().findViewById<CustomerAutocompleteSearchView>(R.id.customer_autocomplete).customer = customer
                updateTotalPriceAndSubmitButtonStatus()
            }
        }
    }

    companion object {
        /**
         * Delay after the last cart edit before the cart is sent; edits within this window are
         * merged into one request.
         */
        const val TIMEOUT_IN_MILLIS = 500L
    }

    override fun onCartItemAdded(product: Product) {
        // Any existing line for the same sku is dropped first. Adding a product already in the
        // cart resets it to quantity 1 and moves it to the end.
        cart.items.removeAll { it.product.sku == product.sku }
        cart.items.add(Cart.CartItem(product, quantity = 1))
        updateCartInfoView()
        updateCartPostModel()
    }

    /**
     * Lines are matched by sku. A null product or an unknown sku changes nothing, but the list is
     * still rebuilt and synced.
     */
    override fun onCartCountChanged(product: Product?, quantity: Int) {
        if (cart.items.any { it.product.sku == product?.sku }) {
            if (product != null) {
                cart.items[cart.items.indexOfFirst { it.product.sku == product.sku }] = Cart.CartItem(product, quantity)
            }
        }

        // The controller is rebuilt and the cart synced even when nothing matched.
        controller.setCart(cart)
        controller.requestModelBuild()
        updateTotalPriceAndSubmitButtonStatus()
        updateCartPostModel()
    }

    /**
     * Online, the line is marked as updating in the controller and removed only after the server
     * confirms. Offline, it is removed locally at once, with no preference update.
     */
    override fun onCartItemRemoved(product: Product) {
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            disposableRemoveCartItemCall = ReactiveSiestaClient.getInstance().removeCartItem(product.sku)
                    .subscribe({ _, error ->
                        if (error == null) {
                            cart.items.removeAll { it.product.sku == product.sku }
                            requireView().findViewById<ProductAutocompleteSearchView>(R.id.product_autocomplete)
                                    .setCart(cart.items.map { it.product })
                            // true stops updateCartPostModel from sending the cart again, but the
                            // cart is still stored in preferences.
                            updateCartPostModel(true)
                        } else {
                            try {
                                // The error message is parsed as JSON. Error code 34 is handled
                                // like success, so the line is removed locally too. Any other
                                // code, or a message that is not JSON, keeps the line.
                                val errorWrapper = Gson().fromJson(error.localizedMessage, SiestaErrorWrapper::class.java)
                                if (errorWrapper?.error?.code == 34) {
                                    cart.items.removeAll { it.product.sku == product.sku }
                                    requireView().findViewById<ProductAutocompleteSearchView>(R.id.product_autocomplete)
                                            .setCart(cart.items.map { it.product })
                                    updateCartPostModel(true)
                                }
                            } catch (e: JsonSyntaxException) {
                                // No need to handle the situation
                            }
                        }
                        // Runs on success and failure alike, so the row stops showing as updating
                        // either way.
                        controller.updatingProducts.removeAll { it.sku == product.sku }
                        updateCartInfoView()
                    })
            // The refresh shows the row as busy until the answer arrives.
            controller.updatingProducts.add(product)
            updateCartInfoView()
        } else {
            cart.items.removeAll { it.product.sku == product.sku }
            updateCartInfoView()
        }
    }


    /**
     * Stores the cart in preferences only when it differs from the stored one, and then, unless
     * isUpdated, schedules a server update. With nothing stored, both happen. An unchanged cart
     * does nothing, so repeated calls trigger no requests.
     */
    fun updateCartPostModel(isUpdated: Boolean = false) {
        val currentCartStatus = PreferencesManager.getInstance().getCartProductsStatus(userId)
        if (currentCartStatus == null) {
            if (!isUpdated) {
                updateCartOnSever()
            }
            PreferencesManager.getInstance().updateCartProductsStatus(cart, userId)
        } else {
            if (!compareCarts(cart, currentCartStatus)) {
                PreferencesManager.getInstance().updateCartProductsStatus(cart, userId)
                if (!isUpdated) {
                    updateCartOnSever()
                }
            }
        }
    }

    /**
     * Debounced: each call cancels the pending task and schedules a new one TIMEOUT_IN_MILLIS
     * later. The cart is read when the task runs, so three edits within 500 ms send one request
     * with the latest items. The progress bar shows from the first call until the answer arrives,
     * which disables the order and clear buttons. Offline it does nothing.
     */
    private fun updateCartOnSever() {
        if (NetworkManager.getInstance(context).isNetworkAccessible) {
            requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.VISIBLE
            updateTotalPriceAndSubmitButtonStatus()
            updateClearButtonStatus()

            timer.cancel()
            timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // The TimerTask runs on the timer's own thread. The request and its view
                    // updates run on the UI thread, and nothing happens when the fragment has no
                    // activity.
                    activity?.runOnUiThread {
                        disposableUpdateCartCall = ReactiveSiestaClient.getInstance().updateCart(CartPostBody.convertFromCart(cart))
                                .subscribe({
                                    requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.GONE
                                    updateTotalPriceAndSubmitButtonStatus()
                                    updateClearButtonStatus()
                                    // Completes a placeOrder that was waiting on this update.
                                    if (placedOrder) {
                                        placedOrder = false
                                        sendPlaceOrderRequest()
                                    }
                                }, {
                                    requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility = View.GONE
                                    updateTotalPriceAndSubmitButtonStatus()
                                    updateClearButtonStatus()
                                    Snackbar.make(requireView().findViewById<ScrollView>(R.id.ordersRootView), it.localizedMessage, Snackbar.LENGTH_LONG).show()
                                })
                    }
                }
            }, TIMEOUT_IN_MILLIS)
        }
    }

    /**
     * Order matters: the same lines in a different order count as different, so the cart is stored
     * and sent again.
     */
    private fun compareCarts(cart: Cart, currentCart: Cart): Boolean {
        if (cart.items.size != currentCart.items.size) {
            return false
        }
        cart.items.forEachIndexed({ index, cartItem ->
            if (cartItem.product.sku != currentCart.items[index].product.sku || cartItem.quantity != currentCart.items[index].quantity) {
                return false
            }
        })

        return true
    }

    /**
     * Shows or hides the summary, note and order type sections depending on whether the cart has
     * items, then rebuilds the rows and refreshes prices and buttons.
     */
    fun updateCartInfoView() {
        if (cart.items.isEmpty()) {
            requireView().findViewById<LinearLayout>(R.id.summaryWrapper)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.orderTypeWrapper)?.visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.noteWrapper)?.visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.summaryWrapper)?.visibility = View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.noteWrapper)?.visibility = View.VISIBLE
            if (UserManager.getInstance().isSalesRep && ConfigurationManager.getInstance().areOrderTypesEnabled()) {
                requireView().findViewById<LinearLayout>(R.id.orderTypeWrapper)?.visibility = View.VISIBLE
            }

        }

        //==========  products ======
        controller.setCart(cart)
        controller.requestModelBuild()

        //========== total price ==========
        updateTotalPriceAndSubmitButtonStatus()
        updateClearButtonStatus()
    }

    /**
     * The clear button works only with items in the cart and no request running, judged by the
     * progress bar being GONE.
     */
    fun updateClearButtonStatus() {
        val isEnabled = cart.items.isNotEmpty() && requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility == View.GONE
        requireView().findViewById<LinearLayout>(R.id.cancelOrderButton)?.isEnabled = isEnabled
        requireView().findViewById<ImageView>(R.id.cancelOrderButtonIcon)?.isEnabled = isEnabled
        requireView().findViewById<TextView>(R.id.cancelOrderButtonTextView)?.isEnabled = isEnabled
    }

    /**
     * Amounts are Doubles, with a null price counting as 0. couponValue is a fraction of the
     * subtotal: 0.1 on a subtotal of 200.0 gives a discount of 20.00 and a total of 180.00.
     * Amounts are shown with two decimals and grouping, using the first line's currency symbol.
     */
    fun updateTotalPriceAndSubmitButtonStatus() {
        val currencySymbol: String
        var subtotalPrice = 0.0
        var discount = 0.0
        var totalPrice = 0.0
        if (cart.items.isEmpty()) {
            requireView().findViewById<TextView>(R.id.totalPriceTextView)?.visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.totalPriceTextView)?.visibility = View.VISIBLE

            currencySymbol = cart.items.firstOrNull()?.product?.resolveCurrencySymbol().toString()
            subtotalPrice = cart.items.map { it.product.price?.times(it.quantity) ?: 0.0 }.sum()
            discount = (coupon?.couponValue ?: 0.0) * subtotalPrice
            totalPrice = subtotalPrice - discount

            requireView().findViewById<TextView>(R.id.totalItemsTextView)?.text = getString(R.string.total_items_text_format, cart.items.size.toString())
            requireView().findViewById<TextView>(R.id.subtotalTextView)?.text = getString(R.string.subtotal_price_text_format, currencySymbol, String.format("%,.2f", subtotalPrice))
            requireView().findViewById<TextView>(R.id.discountTextView)?.text = getString(R.string.discount_text_format, currencySymbol, String.format("%,.2f", discount))
            requireView().findViewById<TextView>(R.id.totalPriceTextView)?.text = getString(R.string.total_price_text_format, currencySymbol, String.format("%,.2f", totalPrice))

        }
        val titleId: Int
        if (coupon == null) {
            titleId = R.string.apply
            requireView().findViewById<EditText>(R.id.couponEditText)?.isEnabled = true
            requireView().findViewById<FrameLayout>(R.id.editTextWrapper)?.setBackgroundColor(Color.WHITE)
        } else {
            titleId = R.string.cancel
            requireView().findViewById<EditText>(R.id.couponEditText)?.isEnabled = false
            requireView().findViewById<FrameLayout>(R.id.editTextWrapper)?.setBackgroundColor(ContextCompat.getColor(context!!, R.color.siestaGrey1))
        }
        requireView().findViewById<TextView>(R.id.couponApplyCancelButtonText).setText(titleId)

        // Rewrites the coupon field on every call, so text typed but not applied is replaced.
        requireView().findViewById<EditText>(R.id.couponEditText).setText(coupon?.couponCode ?: "")

        val loading = requireView().findViewById<ProgressBar>(R.id.updateCartProgressBar)?.visibility == View.VISIBLE
        // Placing an order needs items, a customer and no running request.
        requireView().findViewById<LinearLayout>(R.id.placeOrderButton)?.isEnabled = !(cart.items.isEmpty() || customer == null || loading)
    }

    /**
     * Clears the stored customer, products, note and type for this user. It then relaunches
     * CartActivity and finishes the current one with no animation, so the screen starts over
     * empty.
     */
    private fun clearOrderAndFinish() {
        PreferencesManager.getInstance().updateCartCustomerStatus(null, userId)
        PreferencesManager.getInstance().updateCartProductsStatus(null, userId)
        PreferencesManager.getInstance().updateCartNoteStatus(null, userId)
        PreferencesManager.getInstance().updateCartTypeStatus(null, userId)

        val intent = Intent(context, CartActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
        activity?.finish()
        activity?.overridePendingTransition(0, 0)
    }

    /**
     * Online, creating customers, placing orders and coupons are all allowed. Offline, orders are
     * allowed only once both products and customers are synced, and coupons are hidden; otherwise
     * the order button is disabled and a lasting prompt to sync is shown. This sets the order
     * button without checking cart or customer, and later refreshes set it again from those.
     */
    fun onEvent(event: NetworkChangeEvent) {
        if (event.isConnected) {
            requireView().findViewById<FrameLayout>(R.id.createCustomerButton)?.isEnabled = true
            requireView().findViewById<LinearLayout>(R.id.placeOrderButton)?.isEnabled = true
            noSyncDataSnackbar?.dismiss()
            requireView().findViewById<FrameLayout>(R.id.couponWrapper)?.visibility = View.VISIBLE
        } else {
            requireView().findViewById<FrameLayout>(R.id.createCustomerButton)?.isEnabled = false
            val syncStatus = PreferencesManager.getInstance().syncStatus
            if (syncStatus.any { it.category == DataSynchronizer.DataSyncCategory.PRODUCTS && it.synced }
                    && syncStatus.any { it.category == DataSynchronizer.DataSyncCategory.CUSTOMERS && it.synced }) {
                noSyncDataSnackbar?.dismiss()
                requireView().findViewById<LinearLayout>(R.id.placeOrderButton)?.isEnabled = true
                requireView().findViewById<FrameLayout>(R.id.couponWrapper)?.visibility = View.GONE

            } else {
                requireView().findViewById<LinearLayout>(R.id.placeOrderButton)?.isEnabled = false
                noSyncDataSnackbar = Snackbar.make(requireView().findViewById(R.id.placeOrderButton), R.string.sync_first, Snackbar.LENGTH_INDEFINITE)
                noSyncDataSnackbar?.show()
            }
        }
    }

}

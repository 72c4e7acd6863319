/*
 * Wraps a Retrofit service interface in RxJava calls that do the network work on the IO scheduler
 * and deliver each result on the Android main thread. Where a mapper exists, the repository model
 * is turned into a domain model. The class is also the Gson deserializer for Date, and it plugs
 * itself into the converter it hands to the base client. The only shared state is one eagerly
 * created instance and one lazily built service proxy. Every public call goes through that proxy,
 * which is created from the inherited retrofit property on first use.
 */
package dk.lannerex.siesta.api

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import dk.lannerex.siesta.adapters.FormFieldAttributeAdapter
import dk.lannerex.siesta.managers.HomePageManager
import dk.lannerex.siesta.models.AddCouponRequestBody
import dk.lannerex.siesta.models.CartPostBody
import dk.lannerex.siesta.models.CustomersPagination
import dk.lannerex.siesta.models.DownloadLink
import dk.lannerex.siesta.models.Folder
import dk.lannerex.siesta.models.Login
import dk.lannerex.siesta.models.LoginRequest
import dk.lannerex.siesta.models.NotificationTag
import dk.lannerex.siesta.models.Pagination
import dk.lannerex.siesta.models.PastSharesPagination
import dk.lannerex.siesta.models.Publication
import dk.lannerex.siesta.models.PublicationsPagination
import dk.lannerex.siesta.models.RegisterResponseModel
import dk.lannerex.siesta.models.SetCustomerRequestBody
import dk.lannerex.siesta.models.SharePostPayload
import dk.lannerex.siesta.models.SharePostPayloadRequest
import dk.lannerex.siesta.models.SiestaConfiguration
import dk.lannerex.siesta.models.User
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Country
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.CustomerGroup
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.OrderType
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics
import dk.lannerex.siesta.models.cleanarchmodels.mappers.CountryRepoToDomainMapper
import dk.lannerex.siesta.models.cleanarchmodels.mappers.CustomerGroupRepoToDomainMapper
import dk.lannerex.siesta.models.cleanarchmodels.mappers.OrderRepoToDomainMapper
import dk.lannerex.siesta.models.cleanarchmodels.mappers.OrderTypeRepoToDomainMapper
import dk.lannerex.siesta.models.cleanarchmodels.mappers.ProductRepoToDomainMapper
import dk.lannerex.siesta.models.cleanarchmodels.mappers.ShareDetailsRepoToDomainMapper
import dk.lannerex.siesta.models.cleanarchmodels.mappers.StockRepoToDomainMapper
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CustomerCreateRequest
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CustomerCreateResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.SubmitOrderRequest
import dk.lannerex.siesta.models.datadrivencomponents.Component
import dk.lannerex.siesta.models.forms.Form
import dk.lannerex.siesta.models.forms.FormFieldAttribute

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body

/**
 * Single client for the API, also registered with Gson as the Date deserializer so that every Date
 * field in every response passes through deserialize below.
 */
class ReactiveSiestaClient : BaseSiestaClient(), JsonDeserializer<Date> {


    companion object {
        /**
         * Page size used when a caller passes null to getProducts or getOrdersList; getStocks,
         * getCustomers and getPublications take no default and need an explicit size.
         */
        const val PER_PAGE_DEFAULT = 100
        @JvmField
        val instance: ReactiveSiestaClient = ReactiveSiestaClient()

        /**
         * Java-style accessor that returns the same object as instance on every call.
         */
        fun getInstance() = instance
    }

    override fun getGsonConverter(): GsonConverterFactory {
        val gson = GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .serializeNulls()
                .registerTypeAdapter(Date::class.java, this)
                .registerTypeAdapter(FormFieldAttribute::class.java, FormFieldAttributeAdapter())
                .create()
        return GsonConverterFactory.create(gson)
    }

    /**
     * Built on first access and then reused by every method. Kotlin's default lazy is
     * synchronized, so concurrent first calls still create only one proxy.
     */
    private val siestaApiService: SiestaAPI by lazy {
        retrofit.create(SiestaAPI::class.java)
    }


    /**
     * Returns the folder model exactly as the service delivers it, with no mapping step.
     */
    fun getFolder(folderId: Int): Single<Folder> {
        return siestaApiService.getFolder(folderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun getForm(formId: Int): Single<Form>{
    return siestaApiService.getForm(formId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())}


    /**
     * A null pageSize falls back to 100, so getProducts(emptyMap(), 1, null) asks for page 1 with
     * 100 items. The map step comes after observeOn, so the mapping runs on the main thread, and a
     * new mapper is created for each emission.
     */
    fun getProducts(queryMap: Map<String, String>, page: Int, pageSize: Int?): Single<Pair<List<Product>, Pagination>> {
        return siestaApiService.getProducts(queryMap, page, pageSize ?: PER_PAGE_DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Only the product list is mapped; the pagination object is passed through
                    // untouched so the caller can decide whether to load the next page.
                    return@map Pair(ProductRepoToDomainMapper().mapList(it.data), it.pagination)
                }
    }

    fun getProduct(productId: Int): Single<Product> {
        return siestaApiService.getProductById(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    return@map ProductRepoToDomainMapper().map(it)
                }
    }

    /**
     * Completes with no value; a failed request arrives as onError on the main thread.
     */
    fun removeCoupon(): Completable {
        return siestaApiService.removeCoupon().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The code is wrapped in AddCouponRequestBody, and the cart the server returns is mapped to
     * Order, like getCart and submitOrder.
     */
    fun applyCoupon(code: String): Single<Order> {
        return siestaApiService.applyCoupon(AddCouponRequestBody(code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    return@map OrderRepoToDomainMapper().map(it)
                }
    }

    /**
     * The server's response body is ignored, and the map step only runs after the request
     * succeeds.
     */
    fun updateCart(postBody: CartPostBody): Single<List<String>> {
        return siestaApiService.updateCart(postBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    // Emits the posted SKUs in posting order, duplicates kept: items with SKUs A,
                    // B, A give [A, B, A], and an empty item list gives an empty list.
                    val skuList = mutableListOf<String>()
                    // emit the SKUs of the posted items
                    postBody.items.forEach {
                        skuList.add(it.sku)
                    }
                    return@map skuList
                }
    }

    /**
     * Echoes the caller's SKU instead of anything from the response, so a subscriber handling
     * several removals can tell which one finished.
     */
    fun removeCartItem(sku: String): Single<String> {
        return siestaApiService.removeCartItem(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { return@map sku }
    }

    /**
     * Both note and type may be null; they go into SubmitOrderRequest unchanged, and the resulting
     * order is mapped to the domain model.
     */
    fun submitOrder(note: String?, type: Int?): Single<Order> {
        return siestaApiService.submitOrder(SubmitOrderRequest(note, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    return@map OrderRepoToDomainMapper().map(it)
                }
    }

    fun clearCart(): Completable {
        return siestaApiService.clearCart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches the current cart and maps it with the same order mapper used by applyCoupon and
     * submitOrder.
     */
    fun getCart(): Single<Order> {
        return siestaApiService.getCart()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    return@map OrderRepoToDomainMapper().map(it)
                }
    }

    /**
     * Sends the customer id wrapped in SetCustomerRequestBody and completes with no value.
     */
    fun setCustomer(customerId: Int): Completable {
        return siestaApiService.setCustomer(SetCustomerRequestBody(customerId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getPublication(publicationId: Int): Single<Publication> {
        return siestaApiService.getPublication(publicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the caller's map of keys to id arrays as is, and returns the server's map of keys to
     * booleans without any mapping.
     */
    fun getPublicationAccess(@Body publicationIdsJSON: HashMap<String, IntArray>): Single<Map<String, Boolean>>? {
        return siestaApiService.getPublicationAccess(publicationIdsJSON)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Passes the whole User model to the service and completes with no value.
     */
    fun resetPassword(user: User): Completable {
        return siestaApiService.resetPassword(user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

    }

    /**
     * Only the data list is mapped, so any pagination in this response is dropped.
     */
    fun getProductsByQuery(query: String): Single<List<Product>> {
        return siestaApiService.getProductsByQuery(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    return@map ProductRepoToDomainMapper().mapList(it.data)
                }
    }

    /**
     * Looks a product up by SKU and pairs the mapped product with its mapped stock entries, kept
     * in the order the server sent them.
     */
    fun getProductLookup(sku: String): Single<Pair<Product, List<StockItem>>>{
        return siestaApiService.getProductLookup(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    return@map  Pair(ProductRepoToDomainMapper().map(it.product), StockRepoToDomainMapper().mapList(it.stock))
                }
    }

    /**
     * The stock listing is mapped with ProductRepoToDomainMapper, so its entries arrive as Product
     * together with the untouched pagination.
     */
    fun getStocks(page: Int, pageSize: Int): Single<Pair<List<Product>, Pagination>> {
        return siestaApiService.getStocks(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    return@map Pair(ProductRepoToDomainMapper().mapList(it.data), it.pagination)
                }
    }

    fun getNotificationTags(): Single<List<NotificationTag>> {
        return siestaApiService.getNotificationTags()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * As in getProducts, a null pageSize becomes 100 before the request is made.
     */
    fun getOrdersList(page: Int, pageSize: Int?): Single<Pair<List<Order>, Pagination>> {
        return siestaApiService.getOrdersList(page, pageSize ?: PER_PAGE_DEFAULT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    return@map Pair(OrderRepoToDomainMapper().mapList(it.data), it.pagination)
                }
    }

    fun getOrder(orderId: Int): Single<Order> {
        return siestaApiService.getOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { return@map OrderRepoToDomainMapper().map(it) }
    }

    /**
     * Returns the customers pagination model unmapped, the same type as getCustomers.
     */
    fun searchCustomers(query: String): Single<CustomersPagination> {
        return siestaApiService.searchCustomers(query)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getCustomers(page: Int, pageSize: Int): Single<CustomersPagination> {
        return siestaApiService.getCustomers(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Page-based listing that returns the pagination model directly, unlike searchPublications,
     * which pages by limit and offset.
     */
    fun getPublications(page: Int, pageSize: Int): Single<PublicationsPagination> {
        return siestaApiService.getPublications(page, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The four registration fields are passed to the service as separate arguments.
     */
    fun registerUser(email: String, firstName: String, lastName: String, password: String): Single<RegisterResponseModel> {
        return siestaApiService.registerUser(email, firstName, lastName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The service method takes its arguments in a different order (images, params, formId) from
     * this wrapper, so keep that order if either signature changes.
     */
    fun submitForm(formId: Long, images: List<MultipartBody.Part>, params: Map<String, RequestBody>): Completable {
        return siestaApiService.submitForm(images, params, formId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }


    fun getForms(): Single<List<Form>> {
        return siestaApiService.getForms()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Copies the share payload into the request model. Lists are copied into new ArrayLists, and
     * publications are reduced to their ids.
     */
    fun submitShare(body: SharePostPayload): Completable {
        val sharePostRequestBody = SharePostPayloadRequest(
            customerIds = ArrayList(body.customerIds),
            emails = ArrayList(body.emails),
            isEmailCopy = body.isEmailCopy,
            isSendOnlyToSelf = body.isSendOnlyToSelf,
            content = SharePostPayloadRequest.ShareContentRequest(
                forms = ArrayList(body.content.forms),
                products = ArrayList(body.content.products),
                publications = body.content.publications.map { publication ->
                    SharePostPayloadRequest.ShareContentRequest.PublicationShareModelRequest(publication.id)
                }
                    .distinctBy { it.id }
                    .toCollection(ArrayList()),
            ),
            description = body.description
        )
        return siestaApiService.submitShare(sharePostRequestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * A new query map is built on each call, so the sort value cannot leak between requests.
     */
    fun getShares(page: Int): Single<PastSharesPagination> {
        val query = HashMap<String, String>()
        // The value is sent as the sort query parameter exactly as written, including the leading
        // minus.
        query["sort"] = "-created_at"
        return siestaApiService.getShares(query, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Fetches one share and maps it to ShareAnalytics.
     */
    fun getShareDetails(id: Int): Single<ShareAnalytics> {
        return siestaApiService.getShareDetails(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { return@map ShareDetailsRepoToDomainMapper().map(it) }
    }

    /**
     * Pages by limit and offset rather than by page number; the publications arrive unmapped.
     */
    fun searchPublications(keyword: String, limit: Int, offset: Int): Single<List<Publication>> {
        return siestaApiService.searchPublications(keyword, limit, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Searches within one publication by keyword and returns that publication model as delivered.
     */
    fun searchSpecificPublication(keyword: String, publicationId: Long): Single<Publication>{
        return siestaApiService.searchSpecificPublication(keyword, publicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFolders(): Single<List<Folder>> {
        return siestaApiService.getFolders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Uses the same limit and offset paging as searchPublications, scoped to one folder.
     */
    fun getFolderPublications(folderId: Int, limit: Int, offset: Int): Single<List<Publication>>?{
        return siestaApiService.getFolderPublications(folderId, limit, offset)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The service method behind this is getPublicationLink; the result is the DownloadLink model
     * as delivered.
     */
    fun getPublicationDownloadLink(publicationId: Int): Single<DownloadLink> {
        return siestaApiService.getPublicationLink(publicationId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * The response is itself a list and is mapped directly, unlike getOrderTypes, which unwraps a
     * data field first.
     */
    fun getCustomerGroups(): Single<List<CustomerGroup>> {
        return siestaApiService.getCustomerGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { return@map CustomerGroupRepoToDomainMapper().mapList(it) }
    }

    /**
     * Like getCustomerGroups, the returned list is mapped directly to Country models.
     */
    fun getCountries(): Single<List<Country>> {
        return siestaApiService.getCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { return@map CountryRepoToDomainMapper().mapList(it) }
    }

    fun getConfiguration(): Single<SiestaConfiguration> {
        return siestaApiService.getConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Wraps the credentials in LoginRequest using named arguments.
     */
    fun login(email: String, password: String): Single<Login> {
        return siestaApiService.login(LoginRequest(email = email, password = password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Sends the caller's request body unchanged and returns the raw creation response.
     */
    fun createCustomer(customerCreateRequestBody: CustomerCreateRequest): Single<CustomerCreateResponse> {
        return siestaApiService.createCustomer(customerCreateRequestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unwraps the data field of the response before mapping it to OrderType.
     */
    fun getOrderTypes(): Single<List<OrderType>> {
        return siestaApiService.getOrderTypes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { return@map OrderTypeRepoToDomainMapper().mapList(it.data) }
    }

    /**
     * Pairs the fetched components with the result of comparing them against the list the
     * HomePageManager singleton holds now.
     */
    fun getHomePageComponents(): Single<Pair<Boolean, List<Component>>> {
        return siestaApiService.getHomePageComponents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    val newComponents = it.components
                    // This runs on the main thread because it follows observeOn, and it only reads
                    // the manager's list. Nothing here stores newComponents back, so later
                    // comparisons use whatever the manager holds at that time.
                    val hasChanges = Component.compareLists(HomePageManager.getInstance().components, newComponents)
                    return@map Pair(hasChanges, newComponents)
                }
    }

    /**
     * Unwraps the data field and returns the publications without mapping.
     */
    fun getCriticalPublications(): Single<List<Publication>> {
        return siestaApiService.getCriticalPublications()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { it.data }
    }

    /**
     * Gson calls this for every Date value in a response. It returns null instead of throwing when
     * the value is empty or cannot be parsed, so one bad date does not fail the whole response.
     */
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        // Reads the element's string form; a null element gives a null string, which the next
        // check turns into a null Date.
        val jsonString = json?.asString
        // Three inputs give null before any parsing: a missing value, an empty string, and a
        // string made of just two double-quote characters.
        if(jsonString == null || jsonString.length <= 0 || jsonString == "\"\"") return null

        try {
            // A new formatter is built on each call because SimpleDateFormat keeps mutable state
            // and is not thread-safe. Locale.US keeps parsing independent of the device's locale.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ", Locale.US)
            return format.parse(jsonString)
        } catch (e: Exception) {
            // Any parse failure becomes a null Date rather than an error from the surrounding
            // request.
            return null
        }
    }
}

/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime. Each
 * annotation gives the verb and a path relative to the base URL. The parameters fill path
 * segments, query strings, bodies or multipart parts. A request runs only when its Single or
 * Completable is subscribed. A Single emits the parsed body once, a Completable only signals
 * completion, and both error on network failure or a non-2xx status.
 */
package dk.lannerex.siesta.api

import dk.lannerex.siesta.models.AddCouponRequestBody
import dk.lannerex.siesta.models.CartPostBody
import dk.lannerex.siesta.models.CustomersPagination
import dk.lannerex.siesta.models.DownloadLink
import dk.lannerex.siesta.models.Folder
import dk.lannerex.siesta.models.Login
import dk.lannerex.siesta.models.LoginRequest
import dk.lannerex.siesta.models.NotificationTag
import dk.lannerex.siesta.models.PastSharesPagination
import dk.lannerex.siesta.models.Publication
import dk.lannerex.siesta.models.PublicationsPagination
import dk.lannerex.siesta.models.RegisterResponseModel
import dk.lannerex.siesta.models.SetCustomerRequestBody
import dk.lannerex.siesta.models.SharePostPayloadRequest
import dk.lannerex.siesta.models.SiestaConfiguration
import dk.lannerex.siesta.models.User
import dk.lannerex.siesta.models.cleanarchmodels.repository.cart.RemoveCartItemResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.criticalpublications.CriticalPublicationsListResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CountryResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CustomerCreateRequest
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CustomerCreateResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.CustomerGroupResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.OrderPaginationResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.OrderResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.OrderTypeListResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.orders.SubmitOrderRequest
import dk.lannerex.siesta.models.cleanarchmodels.repository.product.ProductResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.product.ProductResponsePaginated
import dk.lannerex.siesta.models.cleanarchmodels.repository.product.ProductWithStockResponse
import dk.lannerex.siesta.models.cleanarchmodels.repository.sharedetails.ShareAnalyticsResponse
import dk.lannerex.siesta.models.datadrivencomponents.ComponentBodyWrapper
import dk.lannerex.siesta.models.forms.Form

import io.reactivex.Completable
import io.reactivex.Single

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SiestaAPI {

    /**
     * Each filters entry becomes its own query parameter beside page and pageSize, so an empty map
     * fetches an unfiltered page; e.g. a map of brand to x with page 2 and pageSize 20 sends
     * brand=x, page=2 and pageSize=20.
     */
    @GET("ecommerce/products")
    fun getProducts(@QueryMap filters: Map<String, String>,
                    @Query("page") page: Int,
                    @Query("pageSize") pageSize: Int,
    ): Single<ProductResponsePaginated>

    /**
     * Retrofit fills {id} from the argument, so id 42 requests ecommerce/products/42 relative to
     * the base URL.
     */
    @GET("ecommerce/products/{id}")
    fun getProductById(@Path("id") id: Int): Single<ProductResponse>

    @GET("configuration")
    fun getConfiguration(): Single<SiestaConfiguration>

    @GET("screens/home")
    fun getHomePageComponents(): Single<ComponentBodyWrapper>

    /**
     * The LoginRequest is serialized as the request body by the converter Retrofit was built with,
     * and the parsed Login is emitted once.
     */
    @POST("login")
    fun login(@Body request: LoginRequest): Single<Login>

    @POST("front/users")
    fun registerUser(
        @Query("email") email: String,
        @Query("first_name") firstName: String,
        @Query("last_name") lastName: String,
        @Query("password") password: String,
    ): Single<RegisterResponseModel>


    /**
     * Sends the whole User as the body; the Completable finishes on any 2xx response and ignores
     * what the server returns.
     */
    @POST("front/users/password/reset")
    fun resetPassword(@Body user: User): Completable

    //Folders
    @GET("foldertree")
    fun getFolders(): Single<List<Folder>>

    @GET("foldertree/{id}")
    fun getFolder(@Path("id") id: Int): Single<Folder>

    /**
     * Unlike the page-based lists, these endpoints page with limit and offset; e.g. folderId 7,
     * limit 20, offset 40 sends foldertree/7/pubs?limit=20&offset=40.
     */
    @GET("foldertree/{id}/pubs")
    fun getFolderPublications(@Path("id") folderId: Int, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<List<Publication>>

    /**
     * The keyword is a path segment, so Retrofit percent-encodes it; spaces or slashes in a search
     * term stay inside that one segment instead of splitting the path.
     */
    @GET("pubs/search/{keyword}")
    fun searchPublications(@Path("keyword") keyword: String, @Query("limit") limit: Int, @Query("offset") offset: Int): Single<List<Publication>>

    /**
     * Path values bind by name, so the keyword can come first in the signature even though
     * publicationId comes first in the URL.
     */
    @GET("pubs/{publicationId}/search/{keyword}")
    fun searchSpecificPublication(@Path("keyword") keyword: String, @Path("publicationId") publicationId: Long): Single<Publication>

    @GET("pubs/{id}")
    fun getPublication(@Path("id") id: Int): Single<Publication>

    @GET("notifications/tags")
    fun getNotificationTags(): Single<List<NotificationTag>>


    @GET("pubs/{id}/downloadlink")
    fun getPublicationLink(@Path("id") id: Int): Single<DownloadLink>

    @GET("front/critical/publications")
    fun getCriticalPublications(): Single<CriticalPublicationsListResponse>

    /**
     * The converter serializes the map as an object whose values are integer arrays, and the reply
     * is read as a map from string keys to booleans.
     */
    @POST("pubs/access")
    fun getPublicationAccess(@Body publicationIdsJSON: HashMap<String, IntArray>): Single<Map<String,Boolean>>

    @GET("front/pubs")
    fun getPublications( @Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<PublicationsPagination>

    /**
     * Ordering
     */

    @GET("front/ecommerce/cart")
    fun getCart(): Single<OrderResponse>

    /**
     * The reply is parsed without a specific model type, so callers only get an untyped result.
     */
    @PUT("front/ecommerce/cart")
    fun updateCart(@Body cartPostBody: CartPostBody): Single<Any>

    @DELETE("front/ecommerce/cart")
    fun clearCart(): Completable

    @POST("front/ecommerce/cart/convert")
    fun submitOrder(@Body request: SubmitOrderRequest): Single<OrderResponse>

    @GET("front/ecommerce/cart/types")
    fun getOrderTypes(): Single<OrderTypeListResponse>

    @GET("front/ecommerce/customers/groups")
    fun getCustomerGroups(): Single<List<CustomerGroupResponse>>

    @POST("front/ecommerce/customers")
    fun createCustomer(@Body body: CustomerCreateRequest): Single<CustomerCreateResponse>

    @GET("ecommerce/orders/my-orders")
    fun getOrdersList(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<OrderPaginationResponse>

    @GET("ecommerce/orders/{id}")
    fun getOrder(@Path("id") id: Int): Single<OrderResponse>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, discarding any path
     * part of the base URL, unlike the other endpoints here.
     */
    @GET("/api/v1/front/ecommerce/stock/lookup/{sku}")
    fun getProductLookup(@Path("sku") sku: String): Single<ProductWithStockResponse>

    @GET("front/ecommerce/stock/lookup")
    fun getStocks(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<ProductResponsePaginated>

    @GET("front/ecommerce/stock/lookup/search/{query}")
    fun getProductsByQuery(@Path("query") query: String): Single<ProductResponsePaginated>

    /**
     * Targets the cart entry whose SKU fills the path, percent-encoded by Retrofit; the reply is
     * parsed into RemoveCartItemResponse.
     */
    @DELETE("front/ecommerce/cart/{sku}")
    fun removeCartItem(@Path("sku") sku: String): Single<RemoveCartItemResponse>

    @PUT("front/ecommerce/cart/customer")
    fun setCustomer(@Body setCustomerRequestBody: SetCustomerRequestBody): Completable

    @POST("front/ecommerce/cart/coupon")
    fun applyCoupon(@Body addCouponRequestBody: AddCouponRequestBody): Single<OrderResponse>

    @DELETE("front/ecommerce/cart/coupon")
    fun removeCoupon(): Completable

    /**
     * Form
     */
    @GET("front/forms")
    fun getForms(): Single<List<Form>>

    @GET("front/forms/{id}")
    fun getForm(@Path("id") id: Int): Single<Form>

    @Multipart
    @POST("front/forms/{id}/entries")
    fun submitForm(
        @Part images: List<MultipartBody.Part>,
        @PartMap params: Map<String, @JvmSuppressWildcards RequestBody>,
        @Path("id") formId: Long
    ): Completable


    /**
     * Share
     */

    @POST("front/shares")
    fun submitShare(@Body body: SharePostPayloadRequest): Completable

    /**
     * Filters in params become query parameters alongside page; an empty map asks for that page
     * with no filtering.
     */
    @GET("front/shares")
    fun getShares(@QueryMap params: Map<String, String>, @Query("page") page: Int): Single<PastSharesPagination>

    @GET("front/shares/{id}")
    fun getShareDetails(@Path("id") id: Int): Single<ShareAnalyticsResponse>


    /**
     * Customers
     */

    @GET("front/customers")
    fun getCustomers(@Query("page") page: Int, @Query("pageSize") pageSize: Int): Single<CustomersPagination>

    /**
     * The query fills a path segment and is percent-encoded, and no page or pageSize is sent,
     * unlike getCustomers.
     */
    @GET("front/customers/search/{query}")
    fun searchCustomers(@Path("query") query: String): Single<CustomersPagination>

    /**
     * Countries
     */

    @GET("front/countries")
    fun getCountries(): Single<List<CountryResponse>>
}

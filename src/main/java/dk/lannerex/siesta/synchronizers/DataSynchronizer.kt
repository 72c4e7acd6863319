/*
 * Runs a queue of data categories against the server one at a time. Each category is stored
 * through the realm and manager singletons, and its images are saved under the app's files folder.
 * onStartCommand fills taskList from the intent and calls synchronizeData, which starts the head
 * category. Every success or error path then removes that category and calls synchronizeData
 * again, so the queue advances until it is empty and the service stops itself. Paged categories
 * fetch again with the next page until the server returns an empty one. Progress goes to one
 * ongoing notification and a package-local broadcast, and onDestroy disposes all subscriptions,
 * which are held together.
 */
package dk.lannerex.siesta.synchronizers

import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.support.annotation.StringRes
import android.support.v4.app.NotificationCompat
import dk.lannerex.siesta.AppConstant
import dk.lannerex.siesta.R
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.managers.ConfigurationManager
import dk.lannerex.siesta.managers.FormsManager
import dk.lannerex.siesta.managers.HomePageManager
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.Customer
import dk.lannerex.siesta.models.Folder
import dk.lannerex.siesta.models.Pagination
import dk.lannerex.siesta.models.PastShare
import dk.lannerex.siesta.models.Publication
import dk.lannerex.siesta.models.PublicationsPagination
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.StockItem
import dk.lannerex.siesta.models.datadrivencomponents.Component
import dk.lannerex.siesta.models.forms.Form
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.realm.RealmModel
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Started service that syncs the categories of KeySyncTaskList one after another into the store
 * and their images into filesDir/<category id>/, with a progress notification and broadcast.
 */
class DataSynchronizer : Service() {

    /**
     * Each id is the string matched against KEY_SYNC_TASK_LIST, sent back in progress broadcasts
     * and used as the name of the category's image subfolder; databaseClass is null only for HOME
     * and COUNTRIES.
     */
    enum class DataSyncCategory(val id: String, @StringRes val localizedName: Int, val databaseClass: Class<out RealmModel>?, val removable: Boolean) {
        HOME("home", R.string.sync_category_home, null, false),
        FOLDERS("folders", R.string.sync_category_folders, Folder::class.java, true),
        PUBLICATIONS("publications", R.string.sync_category_publications, Publication::class.java, true),
        // Forms and orders also hold the user's queued submissions and orders, so they stay.
        FORMS("forms", R.string.sync_category_forms, Form::class.java, false),
        PRODUCTS("products", R.string.sync_category_products, Product::class.java, true),
        CUSTOMERS("customers", R.string.sync_category_customers, Customer::class.java, true),
        STOCKS("stocks", R.string.sync_category_stocks, StockItem::class.java, true),
        ORDERS("orders", R.string.sync_category_orders, Order::class.java, false),
        COUNTRIES("countries", R.string.sync_category_countries, null, false),
        SHARES("shares", R.string.sync_category_shares, PastShare::class.java, true)
    }

    /**
     * timeAmount is in milliseconds, built from the AlarmManager constants, so WEEKLY is 7 ×
     * INTERVAL_DAY; OFF carries 0.
     */
    enum class SchedulerIntervals(@StringRes val localizedName: Int, private val timeAmount: Long) {
        OFF(R.string.sync_interval_off, 0),
        HOURLY(R.string.sync_interval_hourly, AlarmManager.INTERVAL_HOUR),
        SIX_HOURS(R.string.sync_interval_6_hours, 6 * AlarmManager.INTERVAL_HOUR),
        DAILY(R.string.sync_interval_daily, AlarmManager.INTERVAL_DAY),
        WEEKLY(R.string.sync_interval_weekly, 7 * AlarmManager.INTERVAL_DAY);

        /** Milliseconds between two scheduled syncs. */
        fun getTimeAmount(): Long = timeAmount
    }

    data class DataSyncStatusModel(val category: DataSyncCategory, val synced: Boolean)

    companion object {
        /**
         * A single id, so every progress update replaces the same notification and onDestroy can
         * cancel it.
         */
        private const val NOTIFICATION_ID = 7001
        private const val CHANNEL_ID = "DataSynchronizer"
        /**
         * Used when the start intent has no pool size or a non-positive one.
         */
        private const val DEFAULT_THREAD_POOL_SIZE = 4
    }

    /** Categories still to sync; the first one is in progress. */
    val taskList: MutableList<DataSyncCategory> = mutableListOf()
    /**
     * Upper bound on concurrent image downloads in downloadImages, set on each accepted start.
     */
    private var mThreadPoolSize = DEFAULT_THREAD_POOL_SIZE
    /**
     * Holds every subscription made through track, so onDestroy can stop all pending requests and
     * downloads at once.
     */
    private val mDisposables = CompositeDisposable()
    private val mClient = ReactiveSiestaClient.instance

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The notification's stop action sends this extra; stopSelf then leads to onDestroy.
        if (intent?.getBooleanExtra(AppConstant.BROADCAST_SYNC_CANCEL_ACTION_KEY, false) == true) {
            stopSelf()
        } else if (taskList.isEmpty()) {
            // Ids keep the intent's order; unknown ids are dropped, and a repeated id queues that
            // category twice.
            intent?.getStringArrayExtra(AppConstant.KEY_SYNC_TASK_LIST)?.forEach { id ->
                DataSyncCategory.values().firstOrNull { it.id == id }?.let { taskList.add(it) }
            }
            val poolSize = intent?.getIntExtra(AppConstant.KEY_THREAD_POOL_SIZE, DEFAULT_THREAD_POOL_SIZE) ?: DEFAULT_THREAD_POOL_SIZE
            // Zero or negative sizes fall back to the default, e.g. 0 becomes 4, since flatMap
            // rejects a non-positive concurrency.
            mThreadPoolSize = if (poolSize > 0) poolSize else DEFAULT_THREAD_POOL_SIZE
            synchronizeData()
        }
        // If the process is killed, the system does not restart the service, and the in-memory
        // queue is gone.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        // Disposing first keeps late callbacks from calling synchronizeData and restarting work
        // after teardown.
        mDisposables.dispose()
        taskList.clear()
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(NOTIFICATION_ID)
        // Sent after clearing, so listeners always get an empty id list with 100 as the end
        // signal, whether the sync finished or was cancelled.
        sendProgressBroadcast(taskList, 100)
        super.onDestroy()
    }

    /** Starts the first category of taskList, or stops the service when none is left. */
    fun synchronizeData() {
        // Every branch below ends, on success or error, by removing its category and calling back
        // here, so this check is what ends the service once the queue drains.
        if (taskList.isEmpty()) {
            stopSelf()
            return
        }
        val category = taskList.first()
        Timber.d("Sync category ${category.id}")
        // A total of 0 makes the bar indeterminate until a page reports its count.
        updateNotificationProgress(resources.getString(category.localizedName), 0, 0)
        // Each category starts at 0 percent; the id list still includes the category now in
        // progress.
        sendProgressBroadcast(taskList, 0)
        when (category) {
            // For single-response categories, the consumer stores the result, downloads images and
            // only then advances the queue.
            DataSyncCategory.HOME -> track(mClient.getHomePageComponents().subscribe(HomeConsumer(this, category), skipOnError(HomeErrorConsumer, category)))
            DataSyncCategory.FOLDERS -> track(mClient.getFolders().subscribe(FoldersConsumer(this, category), skipOnError(FoldersErrorConsumer, category)))
            // Publications, products and customers page from 1 through their own methods; stocks,
            // orders and shares use the generic synchronizePages.
            DataSyncCategory.PUBLICATIONS -> synchronizePublications(1)
            DataSyncCategory.FORMS -> track(mClient.getForms().subscribe(FormsConsumer(this, category), skipOnError(FormsErrorConsumer, category)))
            DataSyncCategory.PRODUCTS -> synchronizeProducts(1)
            DataSyncCategory.CUSTOMERS -> synchronizeCustomers(1)
            DataSyncCategory.STOCKS -> synchronizePages(category, 1, { mClient.getStocks(it, ReactiveSiestaClient.PER_PAGE_DEFAULT) },
                    RealmManager.getInstance()::updateProductStock, StocksErrorConsumer)
            DataSyncCategory.ORDERS -> synchronizePages(category, 1, { mClient.getOrdersList(it, null) }, RealmManager.getInstance()::updateOrders, OrdersErrorConsumer)
            DataSyncCategory.COUNTRIES -> track(mClient.getCountries().subscribe(Consumer {
                ConfigurationManager.getInstance().setCountries(it)
                finishCategory(category)
            }, skipOnError(CountriesErrorConsumer, category)))
            // The shares page object is mapped to the (items, pagination) pair synchronizePages
            // expects; null shares count as an empty page and end the category.
            DataSyncCategory.SHARES -> synchronizePages(category, 1, { mClient.getShares(it).map { page -> Pair(page.shares.orEmpty(), page.pagination) } },
                    RealmManager.getInstance()::updateShares, SharesErrorConsumer)
        }
    }

    /**
     * PublicationsConsumer calls back here with the next page once the current page's images are
     * done.
     */
    fun synchronizePublications(page: Int) {
        track(mClient.getPublications(page, ReactiveSiestaClient.PER_PAGE_DEFAULT)
                .subscribe(PublicationsConsumer(this, DataSyncCategory.PUBLICATIONS), skipOnError(PublicationsErrorConsumer, DataSyncCategory.PUBLICATIONS)))
    }

    /**
     * No filters are passed; ProductsConsumer calls back with currentPage + 1 after the page's
     * covers are downloaded.
     */
    fun synchronizeProducts(page: Int) {
        track(mClient.getProducts(emptyMap(), page, null)
                .subscribe(ProductsConsumer(this, DataSyncCategory.PRODUCTS), skipOnError(ProductsErrorConsumer, DataSyncCategory.PRODUCTS)))
    }

    /**
     * Unlike synchronizePages, the next page number is counted locally rather than read from the
     * server's pagination. The notification total stays 0, so its bar is indeterminate throughout.
     */
    private fun synchronizeCustomers(page: Int) {
        val category = DataSyncCategory.CUSTOMERS
        track(mClient.getCustomers(page, ReactiveSiestaClient.PER_PAGE_DEFAULT).subscribe(Consumer {
            // Null or empty customers end the category; otherwise pages 1, 2, 3 and on are fetched
            // until one comes back empty.
            if (it.customers.isNullOrEmpty()) {
                finishCategory(category)
            } else {
                RealmManager.getInstance().updateCustomers(it.customers)
                updateNotificationProgress(resources.getString(category.localizedName), page, 0)
                synchronizeCustomers(page + 1)
            }
        }, skipOnError(CustomersErrorConsumer, category)))
    }

    /** Stores a category page after page, as long as the server returns a non-empty one. */
    private fun <T> synchronizePages(category: DataSyncCategory, page: Int, fetch: (Int) -> Single<Pair<List<T>, Pagination>>,
                                     store: (List<T>) -> Unit, errorConsumer: Consumer<Throwable>) {
        // Pages chain through subscription callbacks, not the call stack: the next page is
        // subscribed only after the current one is stored.
        track(fetch(page).subscribe(Consumer {
            if (it.first.isEmpty()) {
                finishCategory(category)
            } else {
                store(it.first)
                onPageStored(category, it.second)
                // The next page comes from the server's currentPage, e.g. a response with
                // currentPage 3 requests page 4.
                synchronizePages(category, it.second.currentPage + 1, fetch, store, errorConsumer)
            }
        }, skipOnError(errorConsumer, category)))
    }

    private fun onPageStored(category: DataSyncCategory, pagination: Pagination) {
        updateNotificationProgress(resources.getString(category.localizedName), pagination.currentPage, pagination.totalPages)
        // Guards the division; with totalPages 0 only the notification changes. Integer division
        // truncates, e.g. page 3 of 8 gives 300 / 8 = 37.
        if (pagination.totalPages > 0) {
            sendProgressBroadcast(taskList, pagination.currentPage * 100 / pagination.totalPages)
        }
    }

    /**
     * Shared end of a successful category: it marks the category synced in preferences and then
     * starts the next one.
     */
    private fun finishCategory(category: DataSyncCategory) {
        taskList.remove(category)
        PreferencesManager.getInstance().setSyncStatus(category, true)
        synchronizeData()
    }

    /** Logs through the category's error consumer, then goes on with the next category. */
    private fun skipOnError(errorConsumer: Consumer<Throwable>, category: DataSyncCategory) = Consumer<Throwable> {
        // Unlike finishCategory, a failed category leaves the queue without being marked synced,
        // so one failure does not stop the remaining categories.
        errorConsumer.accept(it)
        taskList.remove(category)
        synchronizeData()
    }

    /**
     * A subscription not passed here is not disposed by onDestroy.
     */
    private fun track(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    /**
     * Downloads the (name, url) images into filesDir/<category id>/, at most mThreadPoolSize at a
     * time, then calls onFinish; entries without a url are skipped.
     */
    fun downloadImages(images: List<Pair<String, String?>>, category: DataSyncCategory, onFinish: () -> Unit) {
        // The folder must exist before ImageDownloader writes into it; mkdirs leaves an existing
        // folder as is.
        File(filesDir, category.id).mkdirs()
        // Keeps only entries with a non-empty url, e.g. ("12", null) and ("13", "") are both
        // dropped.
        val withUrl = images.mapNotNull { image -> image.second?.takeIf { StringUtils.isNotEmpty(it) }?.let { Pair(image.first, it) } }
        // flatMap caps concurrent downloads at mThreadPoolSize; an empty list completes at once,
        // so onFinish still runs.
        track(Observable.fromIterable(withUrl)
                .flatMap(ImageDownloader(this, category), mThreadPoolSize)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ImageSuccessConsumer, Consumer {
                    // An error ends the whole stream, so later images are not fetched, and
                    // onFinish still moves the sync on.
                    ImageErrorConsumer.accept(it)
                    onFinish.invoke()
                }, FinishAction(onFinish)))
    }

    /**
     * Called per category and per page; reusing NOTIFICATION_ID with setOnlyAlertOnce updates the
     * notification in place without alerting again.
     */
    fun updateNotificationProgress(categoryName: String, current: Int, total: Int) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O; creating a channel with an existing id again keeps a
        // single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, getString(R.string.synchronize), NotificationManager.IMPORTANCE_LOW))
        }
        // The stop action restarts this service with the cancel extra, which onStartCommand turns
        // into stopSelf.
        val cancelIntent = Intent(this, DataSynchronizer::class.java).putExtra(AppConstant.BROADCAST_SYNC_CANCEL_ACTION_KEY, true)
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(getString(R.string.synchronize))
                .setContentText(categoryName)
                .setProgress(total, current, total <= 0)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .addAction(0, getString(R.string.stop_sync),
                        PendingIntent.getService(this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
                .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    /** Broadcasts SYNC_STATUS_CHANGE with the remaining category ids and the current percentage. */
    fun sendProgressBroadcast(taskList: List<DataSyncCategory>, progress: Int) {
        val intent = Intent(AppConstant.BROADCAST_SYNC_KEY)
        // Limits delivery to receivers in this app's package.
        intent.setPackage(packageName)
        // Ids of the remaining queue, with the category in progress first.
        intent.putExtra(AppConstant.BROADCAST_SYNC_DATA_KEY, taskList.map { it.id }.toTypedArray())
        intent.putExtra(AppConstant.BROADCAST_SYNC_PROGRESS_KEY, progress)
        sendBroadcast(intent)
    }

    /**
     * Maps one (name, url) pair to an Observable that writes the image to filesDir/<category
     * id>/<name>.png on the io scheduler.
     */
    private class ImageDownloader(private val synchronizer: DataSynchronizer, val dataSyncCategory: DataSyncCategory) : Function<Pair<String, String>, Observable<Boolean>> {


        override fun apply(it: Pair<String, String>): Observable<Boolean> {
            // The download starts only when flatMap subscribes, which keeps open connections
            // within mThreadPoolSize.
            return Observable.defer {
                Observable.fromCallable {
                    val url: URL
                    try {
                        url = URL(it.second)
                        val urlConnection = url.openConnection() as HttpURLConnection
                        try {
                            val inputStream = BufferedInputStream(urlConnection.inputStream)
                            inputStream.use { stream ->
                                val file = File(synchronizer.filesDir, "${dataSyncCategory.id}/" + it.first + ".png")
                                FileOutputStream(file).use {
                                    // Copies in 4096-byte chunks until read returns -1 at end of
                                    // stream.
                                    val buffer = ByteArray(4096)
                                    var n = 0
                                    val input = stream
                                    n = input.read(buffer)
                                    while (n != -1) {
                                        it.write(buffer, 0, n)
                                        n = stream.read(buffer)
                                    }
                                    it.flush()
                                }
                            }
                        } catch (e: Exception) {
                            // a failed image download is skipped and still reported as done
                        } finally {
                            // Runs on both success and failure, so the connection is always
                            // released.
                            urlConnection.disconnect()
                        }
                        // Reached even when the copy failed, so every image whose connection
                        // opened reports true.
                        true
                    } catch (e: InterruptedIOException) {
                        // Only an InterruptedIOException from building the URL or opening the
                        // connection gives false; any other exception there becomes an error that
                        // ends downloadImages' stream.
                        false
                    }
                }
            }.subscribeOn(Schedulers.io())

        }
    }

    /**
     * Completion action of downloadImages; it runs onFinish once every image has been handled.
     */
    private class FinishAction(private val onFinish: () -> Unit) : Action {
        override fun run() {
            onFinish.invoke()
        }
    }

    /**
     * Per-image results are not used; only completion or error moves the sync on.
     */
    private object ImageSuccessConsumer : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    /**
     * Logs without the cause; downloadImages then runs onFinish.
     */
    private object ImageErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.d("ERROR!")
        }
    }


    /**
     * Logs only; skipOnError then drops COUNTRIES from the queue and starts the next category.
     */
    private object CountriesErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            println()
            Timber.e("Sync error: ${t.message}")
        }
    }

    private object CustomersErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Sync error: ${t.message}")
        }
    }

    /**
     * Used for SHARES through synchronizePages.
     */
    private object SharesErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Sync error: ${t.message}")
        }
    }

    private object ProductsErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Sync error: ${t.message}")
        }
    }

    /**
     * Handles one products page: it stores the page, reports progress, downloads covers, and only
     * after those finish asks for the next page; an empty page ends the category.
     */
    private class ProductsConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<Pair<List<Product>, Pagination>> {
        override fun accept(t: Pair<List<Product>, Pagination>) {
            if(t.first.isNotEmpty()) {
                RealmManager.getInstance().updateProducts(t.first)
                val categoryName = synchronizer.resources.getString(category.localizedName)
                synchronizer.updateNotificationProgress(categoryName, t.second.currentPage, t.second.totalPages)
                // Rounded to nearest, e.g. page 3 of 8 gives 37.5, reported as 38, while
                // onPageStored truncates the same case to 37.
                synchronizer.sendProgressBroadcast(synchronizer.taskList, (t.second.currentPage.toDouble() * 100 / t.second.totalPages).roundToInt())
                // Each cover is saved as filesDir/products/<product id>.png.
                synchronizer.downloadImages(t.first.map { p -> Pair(p.id.toString(), p.cover) }, DataSyncCategory.PRODUCTS){
                    synchronizer.synchronizeProducts(t.second.currentPage + 1)
                }
            } else {
                // Mirrors finishCategory: PRODUCTS is marked synced and the next category starts.
                synchronizer.taskList.remove(category)
                PreferencesManager.getInstance().setSyncStatus(DataSyncCategory.PRODUCTS, true)
                synchronizer.synchronizeData()
            }
        }
    }

    private object FoldersErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            println()
            Timber.e("Sync error: ${t.message}")
        }
    }

    /**
     * Folders arrive in one response: they are stored, shown as a full bar (1 of 1), and their
     * images saved under filesDir/folders/ before the category is marked synced.
     */
    private class FoldersConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<List<Folder>> {
        override fun accept(t: List<Folder>) {
            RealmManager.getInstance().updateFolders(t)
            val categoryName = synchronizer.resources.getString(category.localizedName)
            synchronizer.updateNotificationProgress(categoryName, 1, 1)
            synchronizer.downloadImages(t.map { f -> Pair(f.id.toString(), f.image) }, DataSyncCategory.FOLDERS){
                synchronizer.taskList.remove(category)
                PreferencesManager.getInstance().setSyncStatus(DataSyncCategory.FOLDERS, true)
                synchronizer.synchronizeData()

            }
        }
    }

    private object FormsErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            println()
            Timber.e("Sync error: ${t.message}")
        }
    }

    /**
     * Forms pass through FormsManager.addLocalFormPropertiesToRemoteForms before storing; the
     * category is marked synced only after their images are downloaded.
     */
    private class FormsConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<List<Form>> {
        override fun accept(t: List<Form>) {
            RealmManager.getInstance().updateForms(FormsManager.getInstance(synchronizer).addLocalFormPropertiesToRemoteForms(t))
            val categoryName = synchronizer.resources.getString(category.localizedName)
            synchronizer.updateNotificationProgress(categoryName, 1, 1)
            synchronizer.downloadImages(t.map { f -> Pair(f.id.toString(), f.image) }, DataSyncCategory.FORMS){
                synchronizer.taskList.remove(category)
                PreferencesManager.getInstance().setSyncStatus(DataSyncCategory.FORMS, true)
                synchronizer.synchronizeData()

            }
        }
    }


    private object HomeErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            println()
            Timber.e("Sync error: ${t.message}")
        }
    }

    /**
     * The Boolean in the pair is not read; only the component list is stored and scanned for
     * images.
     */
    private class HomeConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<Pair<Boolean, List<Component>>> {
        override fun accept(t: Pair<Boolean, List<Component>>) {
            HomePageManager.getInstance().setComponents(t.second)
            val categoryName = synchronizer.resources.getString(category.localizedName)
            synchronizer.updateNotificationProgress(categoryName, 1, 1)
            val componentImages = mutableListOf<Pair<String, String>>()
            // Collects the main image of each component and of its direct children, keyed by
            // component id; deeper descendants are not visited and empty uris are skipped.
            t.second.forEach {
                it.componentImages?.main?.uri?.let { url ->
                    if(StringUtils.isNotEmpty(url)) {
                        componentImages.add(Pair(it.id, url))
                    }
                }
                it.children?.forEach { ch ->
                    ch.componentImages?.main?.uri?.let { url ->
                        if(StringUtils.isNotEmpty(url)) {
                            componentImages.add(Pair(ch.id, url))
                        }
                    }
                }
            }
            // HOME is marked synced only after every image download completes or the download
            // stream errors.
            synchronizer.downloadImages(componentImages,DataSyncCategory.HOME){
                synchronizer.taskList.remove(category)
                PreferencesManager.getInstance().setSyncStatus(DataSyncCategory.HOME, true)
                synchronizer.synchronizeData()
            }
        }
    }


    /**
     * Used for ORDERS through synchronizePages.
     */
    private object OrdersErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Sync error: ${t.message}")
        }
    }

    private object PublicationsErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Sync error: ${t.message}")
        }
    }

    /**
     * Only the notification shows publication progress; no broadcast is sent per page. The next
     * page number is the response's currentPage + 1.
     */
    private class PublicationsConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<PublicationsPagination> {
        override fun accept(t: PublicationsPagination) {
            if(t.publications.isNotEmpty()) {
                RealmManager.getInstance().updatePublications(t.publications)
                val categoryName = synchronizer.resources.getString(category.localizedName)
                synchronizer.updateNotificationProgress(categoryName, t.pagination.currentPage, t.pagination.totalPages)
                synchronizer.downloadImages(t.publications.map { p -> Pair(p.id.toString(), p.image) }, DataSyncCategory.PUBLICATIONS){
                    synchronizer.synchronizePublications(t.pagination.currentPage + 1)
                }
            } else {
                synchronizer.taskList.remove(category)
                PreferencesManager.getInstance().setSyncStatus(DataSyncCategory.PUBLICATIONS, true)
                synchronizer.synchronizeData()
            }
        }
    }

    /**
     * Used for STOCKS through synchronizePages.
     */
    private object StocksErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Sync error: ${t.message}")
        }
    }


}

package dk.lannerex.siesta.synchronizers

import dk.lannerex.siesta.managers.HomePageManager
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.Folder
import dk.lannerex.siesta.models.Pagination
import dk.lannerex.siesta.models.PublicationsPagination
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.models.datadrivencomponents.Component
import dk.lannerex.siesta.models.forms.Form
import io.reactivex.Observable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import org.apache.commons.lang3.StringUtils
import timber.log.Timber
import kotlin.math.roundToInt

class DataSynchronizer {



    /**
     * Maps one (name, url) pair to a PNG written under filesDir/<category id>/<name>.png. Emits
     * true when the download finishes or fails with any exception other than
     * InterruptedIOException, and false only when the connection is interrupted.
     */
    private class ImageDownloader(private val synchronizer: DataSynchronizer, val dataSyncCategory: DataSyncCategory) : Function<Pair<String, String>, Observable<Boolean>> {


        override fun apply(it: Pair<String, String>): Observable<Boolean> {
            // Deferring creates the callable once per subscription, so no connection is opened
            // until the stream is subscribed on the io scheduler.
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
                            // Disconnect runs on every path once the connection is open, including
                            // a failed read.
                            urlConnection.disconnect()
                        }
                        // Reaching this line means the image counts as done even when nothing was
                        // written.
                        true
                    } catch (e: InterruptedIOException) {
                        false
                    }
                }
            }.subscribeOn(Schedulers.io())

        }
    }

    /**
     * Adapts a Kotlin callback to an Rx Action, typically used for an onComplete handler.
     */
    private class FinishAction(private val onFinish: () -> Unit) : Action {
        override fun run() {
            onFinish.invoke()
        }
    }

    private object ImageSuccessConsumer : Consumer<Boolean> {
        override fun accept(t: Boolean) {
        }
    }

    private object ImageErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.d("ERROR!")
        }
    }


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

    private class ProductsConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<Pair<List<Product>, Pagination>> {
        override fun accept(t: Pair<List<Product>, Pagination>) {
            // An empty page is the end marker for paging. Each non-empty page stores its products,
            // downloads their covers and then requests currentPage + 1, so paging stops only when
            // the server returns an empty list.
            if(t.first.isNotEmpty()) {
                RealmManager.getInstance().updateProducts(t.first)
                val categoryName = synchronizer.resources.getString(category.localizedName)
                synchronizer.updateNotificationProgress(categoryName, t.second.currentPage, t.second.totalPages)
                // Percent of pages done, rounded. For example, page 3 of 8 gives 300 / 8 = 37.5,
                // which rounds to 38. A totalPages of 0 on a non-empty page gives Infinity or NaN,
                // and roundToInt throws for NaN.
                synchronizer.sendProgressBroadcast(synchronizer.taskList, (t.second.currentPage.toDouble() * 100 / t.second.totalPages).roundToInt())
                synchronizer.downloadImages(t.first.map { p -> Pair(p.id.toString(), p.cover) }, DataSyncCategory.PRODUCTS){
                    // The next page is requested only after this page's image callback runs, so
                    // pages are fetched one at a time.
                    synchronizer.synchronizeProducts(t.second.currentPage + 1)
                }
            } else {
                // Products are marked synced and removed from taskList only after an empty page,
                // then control returns to synchronizeData to pick the next category.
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

    private class FoldersConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<List<Folder>> {
        override fun accept(t: List<Folder>) {
            // Folders arrive in one response, so progress is reported as 1 of 1.
            RealmManager.getInstance().updateFolders(t)
            val categoryName = synchronizer.resources.getString(category.localizedName)
            synchronizer.updateNotificationProgress(categoryName, 1, 1)
            synchronizer.downloadImages(t.map { f -> Pair(f.id.toString(), f.image) }, DataSyncCategory.FOLDERS){
                // The category is marked complete only inside the image callback, so
                // synchronizeData resumes after the images rather than right after the Realm
                // write.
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

    private class FormsConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<List<Form>> {
        override fun accept(t: List<Form>) {
            RealmManager.getInstance().updateForms(t)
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

    private class HomeConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<Pair<Boolean, List<Component>>> {
        override fun accept(t: Pair<Boolean, List<Component>>) {
            HomePageManager.getInstance().setComponents(t.second)
            val categoryName = synchronizer.resources.getString(category.localizedName)
            synchronizer.updateNotificationProgress(categoryName, 1, 1)
            // Only components and their direct children that have a non-empty main image URI are
            // collected. Deeper descendants are not visited.
            val componentImages = mutableListOf<Pair<String, String>>()
            t.second.forEach {
                it.componentImages?.main?.uri?.let { url ->
                    if(StringUtils.isNotEmpty(url)) {
                        // A component id is used as the file name, so two components with the same
                        // id write to the same PNG and the last one kept wins.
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
            synchronizer.downloadImages(componentImages,DataSyncCategory.HOME){
                synchronizer.taskList.remove(category)
                PreferencesManager.getInstance().setSyncStatus(DataSyncCategory.HOME, true)
                synchronizer.synchronizeData()
            }
        }
    }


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

    private class PublicationsConsumer(private val synchronizer: DataSynchronizer, private val category: DataSyncCategory) : Consumer<PublicationsPagination> {
        override fun accept(t: PublicationsPagination) {
            // Same paging rule as products: pages are stored and fetched one after another until
            // an empty publications list arrives. Unlike products, no progress broadcast is sent
            // here.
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

    private object StocksErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Timber.e("Sync error: ${t.message}")
        }
    }


}

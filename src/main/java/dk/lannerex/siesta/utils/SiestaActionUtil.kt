/*
 * Translates action URIs into app intents and actions. parseActionToIntent maps a host to an
 * explicit intent. fetchResourceIfNotExist first makes sure the publication, folder, form or
 * product the host names is stored, downloading and saving it if needed, then delivers that
 * intent. setupModalFragment reuses that path to build a fragment for the reader's dialog, and
 * performAction handles add-to-share and add-to-favorites. The other helpers build the PDF
 * reader's launch intent and report reading progress and message opens.
 */
package dk.lannerex.siesta.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment

import dk.lannerex.android.push.PushAnalytics
import dk.lannerex.api.PDFViewerApi
import dk.lannerex.pdf.NappPDFLauncher
import dk.lannerex.pdf.interfaces.OnModalReadyListener
import dk.lannerex.pdf.model.PublicationProgress
import dk.lannerex.siesta.AppConstant
import dk.lannerex.siesta.R
import dk.lannerex.siesta.activities.DownloadsActivity
import dk.lannerex.siesta.activities.FavoritesActivity
import dk.lannerex.siesta.activities.FormActivity
import dk.lannerex.siesta.activities.SynchronizeActivity
import dk.lannerex.siesta.activities.FormListActivity
import dk.lannerex.siesta.activities.HomePageActivity
import dk.lannerex.siesta.activities.MessagesActivity
import dk.lannerex.siesta.activities.MyOrdersActivity
import dk.lannerex.siesta.activities.ProductActivity
import dk.lannerex.siesta.activities.ProductsActivity
import dk.lannerex.siesta.activities.PublicationDetailsActivity
import dk.lannerex.siesta.activities.PublicationsActivity
import dk.lannerex.siesta.activities.ShareListActivity
import dk.lannerex.siesta.activities.StockLookupActivity
import dk.lannerex.siesta.activities.WebViewActivity
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.fragments.FormFragment
import dk.lannerex.siesta.fragments.ProductFragment
import dk.lannerex.siesta.fragments.WebViewFragment
import dk.lannerex.siesta.interfaces.SiestaResourceFetchCallback
import dk.lannerex.siesta.managers.ConfigurationManager
import dk.lannerex.siesta.managers.PreferencesManager
import dk.lannerex.siesta.managers.PushManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.managers.SiestaDownloadManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.models.Folder
import dk.lannerex.siesta.models.Publication
import dk.lannerex.siesta.models.cleanarchmodels.domain.product.Product
import dk.lannerex.siesta.models.forms.Form

import io.reactivex.Single
import io.realm.RealmModel

import java.io.File

import timber.log.Timber

/**
 * Routes the app's action URIs (napp://, siesta:// or siestademo://, routed on the host only) to
 * explicit intents for the app's own screens, and serves the PDF reader's callbacks.
 */
class SiestaActionUtil {

    /**
     * Result of performAction: success carries a message for the user plus an optional callback
     * action and text, which performAction always leaves null; failure carries the caught
     * exception.
     */
    interface OnActionPerformedListener {
        fun onActionPerformSuccess(message: String, callbackAction: String?, callbackText: String?)
        fun onActionPerformError(e: Throwable)
    }

    /**
     * Everything lives in the companion and keeps no state between calls, so callers need no
     * instance.
     */
    companion object {

        // Hosts naming a stored resource, with the class and query parameter of its id.
        private val RESOURCE_HOSTS = mapOf(
                "openpublication" to Pair(Publication::class.java, "publicationid"),
                "openfolder" to Pair(Folder::class.java, "folderid"),
                "openform" to Pair(Form::class.java, "formid"),
                "openproduct" to Pair(Product::class.java, "productid"))

        /**
         * Null for a null URI, an unknown host or a missing or non-numeric id.
         */
        fun parseActionToIntent(uri: Uri?, context: Context): Intent? {
            // A null URI or one without a host yields null; matching is case-insensitive because
            // the host is lowercased first.
            val host = uri?.host?.lowercase() ?: return null
            // Any host containing "home" opens the home page before the table below is consulted,
            // so "openhome" and "gohome" both qualify.
            if (host.contains("home")) {
                return Intent(context, HomePageActivity::class.java)
            }
            // A `?: return null` inside a branch returns null from the whole function, so a
            // required parameter that is missing or not an integer rejects the action.
            // "openfolder?folderid=12" gives PublicationsActivity with folder 12 and the backstack
            // allowed, while "folderid=abc" gives null. The form id is widened to Long.
            // openexternal needs url, while title and the two flags are optional and the flags
            // default to false.
            return when (host) {
                "openpublicationlist" -> Intent(context, PublicationsActivity::class.java)
                "openfolder" -> Intent(context, PublicationsActivity::class.java)
                        .putExtra(AppConstant.KEY_FOLDER_ID, intParameter(uri, "folderid") ?: return null)
                        .putExtra(AppConstant.EXTRA_PREVENT_BACKSTACK, uri.getBooleanQueryParameter("preventBackstack", false))
                "openpublication" -> getPublicationScreenIntent(context, intParameter(uri, "publicationid") ?: return null)
                "opendownloads" -> Intent(context, DownloadsActivity::class.java)
                "openfavorites" -> Intent(context, FavoritesActivity::class.java)
                "openmessages" -> Intent(context, MessagesActivity::class.java)
                "openforms" -> Intent(context, FormListActivity::class.java)
                "openform" -> Intent(context, FormActivity::class.java)
                        .putExtra(AppConstant.KEY_FORM_ID, (intParameter(uri, "formid") ?: return null).toLong())
                "openshares" -> Intent(context, ShareListActivity::class.java)
                "opensynchronize" -> Intent(context, SynchronizeActivity::class.java)
                "openproduct" -> Intent(context, ProductActivity::class.java)
                        .putExtra(AppConstant.KEY_PRODUCT_ID, intParameter(uri, "productid") ?: return null)
                "openproducts" -> Intent(context, ProductsActivity::class.java)
                "openstocklookup" -> Intent(context, StockLookupActivity::class.java)
                "openmyorders" -> Intent(context, MyOrdersActivity::class.java)
                "openexternal" -> Intent(context, WebViewActivity::class.java)
                        .putExtra(AppConstant.KEY_WEB_URL, uri.getQueryParameter("url") ?: return null)
                        .putExtra(AppConstant.KEY_TITLE, uri.getQueryParameter("title"))
                        .putExtra(AppConstant.KEY_USE_HEADERS, uri.getBooleanQueryParameter("useheaders", false))
                        .putExtra(AppConstant.KEY_ENABLE_JAVASCRIPT, uri.getBooleanQueryParameter("enablejs", false))
                else -> null
            }
        }

        /**
         * True for the hosts whose screen needs a publication, folder, form or product stored.
         */
        fun isResourceDependentAction(uri: Uri): Boolean = RESOURCE_HOSTS.containsKey(uri.host?.lowercase())

        /**
         * Fetches and stores the resource the action names when it isn't stored yet, then hands
         * back the action's intent (with the fetched resource, or null if none was fetched).
         */
        fun fetchResourceIfNotExist(uri: Uri, context: Context, callback: SiestaResourceFetchCallback) {
            val host = uri.host?.lowercase()
            val resource = RESOURCE_HOSTS[host]
            // Hosts that name no resource skip the fetch and go straight to intent building, which
            // reports an unknown host as an error.
            if (resource == null) {
                deliverIntent(uri, context, null, callback)
                return
            }
            val id = intParameter(uri, resource.second)
            // A missing or non-integer id fails before any lookup or request.
            if (id == null) {
                callback.onFetchError(IllegalArgumentException(context.getString(R.string.push_action_resource_not_found)))
                return
            }
            // The store is checked with the id as text. A stored resource is not fetched again,
            // and its intent is delivered with a null resource.
            if (RealmManager.getInstance().doesActionResourceExist(resource.first, id.toString())) {
                deliverIntent(uri, context, null, callback)
                return
            }
            val client = ReactiveSiestaClient.instance
            // RESOURCE_HOSTS has only four keys, so the else branch is always openproduct.
            val request: Single<out RealmModel> = when (host) {
                "openpublication" -> client.getPublication(id)
                "openfolder" -> client.getFolder(id)
                "openform" -> client.getForm(id)
                else -> client.getProduct(id)
            }
            request.subscribe({ fetched ->
                if (fetched is Product) {
                    // Products are stored through addProductById, everything else through
                    // saveResource with the context.
                    RealmManager.getInstance().addProductById(fetched)
                } else {
                    RealmManager.getInstance().saveResource(fetched, context)
                }
                // The intent is built only after the storing call returns, and the fetched object
                // is handed back with it.
                deliverIntent(uri, context, fetched, callback)
            }, { error ->
                Timber.e(error, "Failed to fetch the resource of %s", uri)
                // A failed request reaches the callback; nothing is stored and no intent is built.
                callback.onFetchError(error)
            })
        }

        /**
         * Turns a host that parseActionToIntent rejects into the same not-found error used for a
         * missing id, so the callback gets exactly one of its two calls.
         */
        private fun deliverIntent(uri: Uri, context: Context, resource: RealmModel?, callback: SiestaResourceFetchCallback) {
            val intent = parseActionToIntent(uri, context)
            if (intent == null) {
                callback.onFetchError(IllegalArgumentException(context.getString(R.string.push_action_resource_not_found)))
            } else {
                callback.onResourceFetched(resource, intent)
            }
        }

        /**
         * The reader's launcher for a downloaded publication, opening the file at the page (0-based)
         * or, without one, where the reader left off.
         */
        fun getPublicationIntent(context: Context, publicationId: Int, page: Int?): Intent {
            val intent = Intent(context, NappPDFLauncher::class.java)
            // ACTION_VIEW with a file data uri lets the launcher open the local file.
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(AppConstant.KEY_PUBLICATION_ID, publicationId)
            // A null or negative page puts no page extra, so page -1 behaves like no page.
            if (page != null && page >= 0) {
                intent.putExtra(AppConstant.KEY_PAGE_TO_DISPLAY, page)
            }
            intent.putExtra("primaryColor", ConfigurationManager.getInstance().getAppColor(context))
            intent.putExtra("UserId", UserManager.getInstance().userID)
            intent.putExtra("AccountId", UserManager.getInstance().getCurrentAccountId())
            // For a publication absent from the store the intent still goes out, carrying only id,
            // colour, user and account.
            val publication = RealmManager.getInstance().getPublicationById(publicationId)
            if (publication != null) {
                intent.putExtra("PublicationRemoteId", publication.remoteId)
                intent.putExtra(AppConstant.KEY_PUBLICATION_TITLE, publication.title)
                // The file path comes from the current user's download list. With no download
                // entry, or one without a file, no data uri is set.
                val file = RealmManager.getInstance().currentUserData.getDownloadFromDownloadlistByPublication(publication)?.file
                if (file != null) {
                    intent.data = Uri.fromFile(File(file))
                }
            }
            return intent
        }

        fun getReadingProgressByPublication(context: Context, publication: Publication): PublicationProgress? {
            // Progress is keyed by the publication's remote id together with the current account
            // and user id; the result may be null.
            return PDFViewerApi(context).getReadingProgress(publication.remoteId,
                    UserManager.getInstance().getCurrentAccountId(), UserManager.getInstance().userID)
        }

        /**
         * The reader's other napp:// actions: "addtoshare" (publicationid, formid or productid)
         * and "addtofavorites" (publicationid).
         */
        fun performAction(uri: Uri, context: Context, listener: OnActionPerformedListener) {
            // Both the exceptions thrown below and any runtime exception from the managers land in
            // the one catch, so the listener gets exactly one call either way.
            try {
                when (uri.host?.lowercase()) {
                    "addtoshare" -> {
                        val preferences = PreferencesManager.getInstance()
                        // Publication and form ids must be integers, while the product id is kept
                        // as raw text. When several are given, publication wins over form and form
                        // over product, so "addtoshare?formid=7&productid=x" adds form 7 only.
                        val publicationId = intParameter(uri, "publicationid")
                        val formId = intParameter(uri, "formid")
                        val productId = uri.getQueryParameter("productid")
                        when {
                            publicationId != null -> preferences.addSharePublication(publicationId)
                            formId != null -> preferences.addShareForm(formId)
                            productId != null -> preferences.addShareProduct(productId)
                            else -> throw IllegalArgumentException(context.getString(R.string.push_action_resource_not_found))
                        }
                        listener.onActionPerformSuccess(context.getString(R.string.action_added_to_share), null, null)
                    }
                    "addtofavorites" -> {
                        // The publication id must parse and the publication must already be
                        // stored; otherwise the not-found error is thrown.
                        val publication = intParameter(uri, "publicationid")?.let { RealmManager.getInstance().getPublicationById(it) }
                                ?: throw IllegalArgumentException(context.getString(R.string.push_action_resource_not_found))
                        RealmManager.getInstance().addToFavorites(publication)
                        listener.onActionPerformSuccess(context.getString(R.string.action_added_to_favorites), null, null)
                    }
                    else -> throw UnsupportedOperationException(context.getString(R.string.action_unknown, uri.host))
                }
            } catch (e: RuntimeException) {
                Timber.e(e, "Action failed: %s", uri)
                listener.onActionPerformError(e)
            }
        }

        /**
         * A "view…" action shown in the reader's dialog: viewform, viewproduct or viewexternal take
         * the parameters of their "open…" counterparts.
         */
        fun setupModalFragment(uri: Uri, context: Context, listener: OnModalReadyListener) {
            val openUri = Uri.parse(uri.toString().replaceFirst("://view", "://open"))
            fetchResourceIfNotExist(openUri, context, object : SiestaResourceFetchCallback {
                override fun onResourceFetched(resource: RealmModel?, intent: Intent) {
                    // Each fragment reads the same keys its activity reads from the intent.
                    val fragment: Fragment? = when (intent.component?.className) {
                        FormActivity::class.java.name -> FormFragment()
                        ProductActivity::class.java.name -> ProductFragment()
                        WebViewActivity::class.java.name -> WebViewFragment()
                        else -> null
                    }
                    if (fragment == null) {
                        listener.onModalError(UnsupportedOperationException(context.getString(R.string.action_unknown, uri.host)))
                    } else {
                        // The intent's extras become the fragment arguments unchanged.
                        fragment.arguments = intent.extras
                        listener.onModalReady(fragment)
                    }
                }

                override fun onFetchError(e: Throwable) {
                    // The listener takes an Exception, so any other Throwable is wrapped.
                    listener.onModalError(e as? Exception ?: Exception(e))
                }
            })
        }

        /**
         * Marks the message read; when its action was opened, the push server is told too.
         */
        fun setPushMessageAsRead(remoteId: String, actionOpened: Boolean) {
            // An unknown remote id does nothing.
            val message = RealmManager.getInstance().getPushMessageByUuid(remoteId) ?: return
            RealmManager.getInstance().setMessageAsRead(message)
            val pushManager = PushManager.getInstance()
            // Metrics are sent only for opened actions and only when a push URL resolves; the user
            // id is sent as text.
            if (actionOpened && pushManager.resolvePushUrl() != null) {
                PushAnalytics.sendMetrics(pushManager.resolvePushUrl(), pushManager.resolveApiKey(), pushManager.resolveAppId(),
                        remoteId, "open", UserManager.getInstance().userID.toString(), null)
            }
        }

        /**
         * The reader for a downloaded publication (at page, 0-based, if given), else its details screen.
         */
        fun getPublicationScreenIntent(context: Context, publicationId: Int, page: Int? = null): Intent {
            val publication = RealmManager.getInstance().getPublicationById(publicationId)
            // The reader is chosen only when the publication is stored and its download for the
            // current user is COMPLETE. A publication absent from the store goes to the details
            // screen by id.
            if (publication != null && UserManager.getInstance().isPublicationDownloadedForActualUser(publication) == SiestaDownloadManager.DownloadingStatus.COMPLETE) {
                return getPublicationIntent(context, publicationId, page)
            }
            val details = Intent(context, PublicationDetailsActivity::class.java)
                    .putExtra(AppConstant.KEY_PUBLICATION_ID, publicationId)
            // The details screen hands the page on to the reader once the publication is downloaded.
            if (page != null && page >= 0) details.putExtra(AppConstant.KEY_PAGE_TO_DISPLAY, page)
            return details
        }

        /**
         * Surrounding spaces are trimmed, so " 12 " gives 12; text like "12a" or a number outside
         * Int range gives null.
         */
        private fun intParameter(uri: Uri, name: String): Int? = uri.getQueryParameter(name)?.trim()?.toIntOrNull()
    }
}

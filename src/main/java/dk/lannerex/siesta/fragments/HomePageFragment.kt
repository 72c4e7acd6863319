/*
 * Shows the home page as a column of components built by HomePageBuilder inside contentFrame,
 * first from the components cached in HomePageManager and then from a network refresh. A refresh
 * runs on pull-to-refresh and on each resume while the network status is ONLINE. Its result
 * replaces the cache and rebuilds the whole column, and the one Disposable field keeps a single
 * request alive until pause. Component taps come back through performAction, which either starts
 * an activity at once or shows the progress overlay until onResourceFetched or onFetchError hides
 * it.
 */
package dk.lannerex.siesta.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import dk.lannerex.api.PDFViewerApi
import dk.lannerex.siesta.R
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.builders.HomePageBuilder
import dk.lannerex.siesta.interfaces.SiestaResourceFetchCallback
import dk.lannerex.siesta.interfaces.views.ComponentActionListener
import dk.lannerex.siesta.managers.HomePageManager
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.UserManager
import dk.lannerex.siesta.utils.SiestaActionUtil
import dk.lannerex.siesta.views.homepage.ComponentView
import dk.lannerex.siesta.views.homepage.PublicationComponent
import dk.lannerex.siesta.views.homepage.RecentsComponent

import io.reactivex.disposables.Disposable
import io.realm.RealmModel

import timber.log.Timber

class HomePageFragment : BaseFragment(), ComponentActionListener, HomePageBuilder.OnHorizontalScrollStateChangedListener, SiestaResourceFetchCallback {

    /**
     * Holds the current home page request so a new refresh or onPause can dispose of it; it is
     * null until the first fetch.
     */
    private var getHomePageComponentsDisposable: Disposable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).setOnRefreshListener {
            fetchComponentData()
        }
        // The first layout comes from whatever HomePageManager already holds, so the page shows
        // before any network result arrives.
        val components = HomePageManager.getInstance().components
        (view.findViewById<View>(R.id.contentFrame) as LinearLayout).addView(HomePageBuilder(context, this, components)
                .setOnHorizontalScrollStateChangedListener(this)
                .build())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_home_page, container, false)
    }

    private fun fetchComponentData() {
        // Disposing first means that overlapping refreshes, such as a pull during the resume
        // fetch, leave only the latest subscription able to touch the views.
        getHomePageComponentsDisposable?.dispose()
        getHomePageComponentsDisposable = ReactiveSiestaClient.getInstance().getHomePageComponents()
                .subscribe({
                    // When the first element of the pair is true the column is left as it is and
                    // only the spinner stops. Otherwise the new components are cached and the
                    // column is rebuilt from scratch.
                    if (!it.first) {
                        HomePageManager.getInstance().setComponents(it.second)
                        (view!!.findViewById<View>(R.id.contentFrame) as LinearLayout).removeAllViews()
                        (view!!.findViewById<View>(R.id.contentFrame) as LinearLayout).addView(HomePageBuilder(context, this, it.second)
                                .setOnHorizontalScrollStateChangedListener(this)
                                .build())
                    }
                    // The spinner is stopped on both success and error, so a pull gesture never
                    // leaves it running.
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                }, {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing = false
                })
    }

    override fun performAction(uri: Uri?) {
        if (uri != null) {
            // Taps are ignored while the progress overlay is visible, so a second tap cannot start
            // another fetch before the first one reports back.
            if (view!!.findViewById<RelativeLayout>(R.id.progressWrapper).visibility == View.GONE) {
                if (SiestaActionUtil.isResourceDependentAction(uri)) {
                    // The overlay stays up until onResourceFetched or onFetchError hides it again.
                    view!!.findViewById<RelativeLayout>(R.id.progressWrapper).visibility = View.VISIBLE
                    SiestaActionUtil.fetchResourceIfNotExist(uri, context!!, this)
                } else {
                    val intent = SiestaActionUtil.parseActionToIntent(uri, context!!)
                    if (intent != null) {
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onPause() {
        getHomePageComponentsDisposable?.dispose()
        super.onPause()
    }

    override fun onResume() {
        val pdfViewerApi = PDFViewerApi(context)
        val publications = pdfViewerApi.getReadingProgressByUser(UserManager
                .getInstance().userID, UserManager.getInstance().getCurrentAccountId())
        // Recents components are only filled and shown when the user has reading progress;
        // otherwise they keep their earlier data and visibility.
        if (!publications.isEmpty()) {
            val UserProgressComponents = getViewsByTag<RecentsComponent>(
                    view!!.findViewById<View>(R.id.contentFrame) as LinearLayout,
                    "RecentsComponent")
            for (component in UserProgressComponents) {
                component.setData(publications)
                component.visibility = View.VISIBLE
            }
        }
        val publicationComponents = getViewsByTag<PublicationComponent>(
                view!!.findViewById<View>(R.id.contentFrame) as LinearLayout,
                "PublicationComponent")
        for (component in publicationComponents) {
            // This runs on every resume, so download icons reflect downloads that finished while
            // another screen was in front.
            component.updateDownloadStatusIcon()
        }
        val networkManager = NetworkManager.getInstance(context)
        // When the status is not ONLINE, the page keeps the cached layout and no request is made.
        if (networkManager!!.networkStatus == NetworkManager.NetworkStatus.ONLINE) {
            fetchComponentData()
        }
        super.onResume()
    }

    /**
     * Walks the view tree depth first, searching every child ViewGroup and also testing the child
     * itself, so a tagged ViewGroup is added after its own matching descendants. The cast is
     * unchecked, so every view carrying the tag has to be a T.
     */
    private fun <T : ComponentView> getViewsByTag(root: ViewGroup, tag: String): ArrayList<T> {
        val views = ArrayList<T>()
        val childCount = root.childCount
        for (i in 0 until childCount) {
            val child = root.getChildAt(i)
            if (child is ViewGroup) { ////Whenever we have a nested LinearLayout, search this one for the component with the given tag recursively
                views.addAll(getViewsByTag(child, tag))
            }
            if (child.tag != null && child.tag == tag) {
                views.add(child as T)
            }
        }
        return views
    }

    override fun onResourceFetched(resource: RealmModel?, intent: Intent) {
        view!!.findViewById<RelativeLayout>(R.id.progressWrapper).visibility = View.GONE
        startActivity(intent)
    }

    override fun onFetchError(e: Throwable) {
        view!!.findViewById<RelativeLayout>(R.id.progressWrapper).visibility = View.GONE
        Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
    }

    override fun onHorizontalScrollChanged(isScrolling: Boolean) {
        // Pull-to-refresh is disabled while a horizontal row scrolls, so the vertical pull gesture
        // does not cut in.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isEnabled = !isScrolling
    }
}

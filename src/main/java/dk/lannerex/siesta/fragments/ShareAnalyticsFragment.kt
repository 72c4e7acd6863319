/*
 * Shows analytics for one past share, looked up in Realm by the id in the host activity's intent.
 * The analytics entries are split into direct targets and reshare sources and, together with the
 * content items, fed to three Epoxy controllers whose adapters back three RecyclerViews. Text
 * fields, dates and the reshares section are filled from the same shareDetails and pastShare
 * state. A network fetch, started by pull-to-refresh or at once when the intent marks a long
 * click, saves the result to Realm, replaces shareDetails and redraws everything.
 */
package dk.lannerex.siesta.fragments

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import butterknife.ButterKnife
import dk.lannerex.siesta.R
import dk.lannerex.siesta.activities.ShareUserAnalyticsActivity
import dk.lannerex.siesta.adapters.epoxy.DividerItemDecorator
import dk.lannerex.siesta.adapters.epoxy.shareanalytics.content.reshares.ShareAnalyticsContentEpoxyController
import dk.lannerex.siesta.adapters.epoxy.shareanalytics.reshares.ShareAnalyticsResharesEpoxyController
import dk.lannerex.siesta.adapters.epoxy.shareanalytics.target.ShareAnalyticsTargetEpoxyController
import dk.lannerex.siesta.api.ReactiveSiestaClient
import dk.lannerex.siesta.interfaces.OnShareActivityClickedListener
import dk.lannerex.siesta.managers.NetworkManager
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.PastShare
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.ShareAnalytics
import io.reactivex.disposables.Disposable
import io.realm.RealmList
import java.io.Serializable
import java.text.SimpleDateFormat
import kotlin.math.roundToInt
import timber.log.Timber

/**
 * Passes itself as the click listener to the target and reshares controllers, so taps on those
 * rows come back to onShareActivityClicked.
 */
class ShareAnalyticsFragment : BaseFragment(), OnShareActivityClickedListener {

    /**
     * Stays null when the activity or its extras are missing; with extras present but no such key,
     * Bundle.getInt yields 0.
     */
    var shareId: Int? = null
    /**
     * Bundle.getBoolean yields false for a missing key and the safe calls yield null without
     * extras; only true starts an immediate fetch.
     */
    var wasLongClicked: Boolean? = false
    lateinit var pastShare: PastShare

    lateinit var shareDetails: ShareAnalytics
    /**
     * Kept so onPause can cancel a pending fetch; each new fetch overwrites the previous
     * reference.
     */
    private var getShareDetailsDisposable: Disposable? = null

    /**
     * All three controllers are replaced whole on every successful fetch, so the RecyclerViews
     * must be given their new adapters each time.
     */
    lateinit var shareAnalyticsTargetEpoxyController: ShareAnalyticsTargetEpoxyController
    lateinit var shareAnalyticsResharesEpoxyController: ShareAnalyticsResharesEpoxyController
    lateinit var shareAnalyticsContentEpoxyController: ShareAnalyticsContentEpoxyController

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        val view = inflater.inflate(R.layout.fragment_share_analytics, container, false)
        shareId = activity?.intent?.extras?.getInt("KeyPastShareId")
        wasLongClicked = activity?.intent?.extras?.getBoolean("KeyWasLongClicked")

        shareId?.let {
            // shareDetails and pastShare are only assigned when the intent carries an id; without
            // one, createControllersFromShareData below reads an uninitialized lateinit and throws.
            shareDetails = RealmManager.getInstance().getShareDetails(it)
            pastShare = RealmManager.getInstance().getShareById(it)
        }

        // Must run before onViewCreated, which reads the controllers' adapters.
        createControllersFromShareData()

        ButterKnife.bind(this, view)
        return view
    }

    /**
     * Builds the three list controllers from shareDetails.
     */
    private fun createControllersFromShareData() {
        val customerShareAnalytics = RealmList<CustomerShareAnalytics>()
        val targetShareAnalytics = RealmList<CustomerShareAnalytics>()

        // Reshare sources go to the reshares list, everything else to the direct targets
        shareDetails.customerShareAnalytics.forEach {
            if (it.isReshareSource) {
                customerShareAnalytics.add(it)
            } else {
                targetShareAnalytics.add(it)
            }
        }

        // The target controller gets the non-reshare entries and this fragment as its listener.
        shareAnalyticsTargetEpoxyController = ShareAnalyticsTargetEpoxyController(targetShareAnalytics, this)
        shareAnalyticsResharesEpoxyController = ShareAnalyticsResharesEpoxyController(customerShareAnalytics, this)
        // The content controller gets no listener, so content rows do not route taps here.
        shareAnalyticsContentEpoxyController = ShareAnalyticsContentEpoxyController(shareDetails.shareContentItems)
    }

    override fun onPause() {
        // Stops a pending fetch from later calling requireView, which throws once the fragment's
        // view is gone.
        getShareDetailsDisposable?.dispose()
        super.onPause()
    }

    private fun createViewFromShareData() {
        requireView().findViewById<TextView>(R.id.email_openings_textview).text = shareDetails.pageEmailOpenings.toString()
        requireView().findViewById<TextView>(R.id.share_page_visits_textview).text = shareDetails.pageTotalVisits.toString()
        // Durations are rounded to whole seconds, so 12.6 is shown as "13s".
        requireView().findViewById<TextView>(R.id.time_spent_on_page_textview).text = "${shareDetails.pageTotalDuration.roundToInt()}s"
        requireView().findViewById<TextView>(R.id.openings_count_textview).text = shareDetails.totalOpenings.toString()
        requireView().findViewById<TextView>(R.id.otime_spent_textview).text = "${shareDetails.totalTimeSpent.roundToInt()}s"
        // The count comes from shareDetails.reshares, not from the reshare-source split of
        // customerShareAnalytics.
        requireView().findViewById<TextView>(R.id.reshares_count_label).text = getString(R.string.reshares_count_format, shareDetails.reshares.size.toString())
        // The safe call skips this field if the view is not found, where the other lookups here
        // would throw.
        requireView().findViewById<TextView>(R.id.target_names)?.text = resolveTargetNames(pastShare)
        // The people count adds emails and customers: 2 emails and 3 customers give 5.
        requireView().findViewById<TextView>(R.id.file_count_and_target_count).text = getString(R.string.share_analytics_x_files_shared_with_x_people_format, pastShare.totalFiles, pastShare.emails.size + pastShare.customers.size)

        // Set again on every call, replacing the previous listener; it refetches by pastShare.id,
        // which a fetch does not change.
        requireView().findViewById<SwipeRefreshLayout>(R.id.analytics_swipe_refresh).setOnRefreshListener {
            val networkManager = NetworkManager.getInstance(context)
            if (networkManager.isNetworkAccessible) {
                getShareDetailsAndUpdateView(pastShare.id)
            } else {
                // Offline, the spinner is simply stopped with no message.
                requireView().findViewById<SwipeRefreshLayout>(R.id.analytics_swipe_refresh).isRefreshing = false
            }
        }

        // These formatters use the device's default locale and time zone, so month names and hours
        // follow the device.
        val simpleDateFormat = SimpleDateFormat("dd.MMM yyyy")
        val hourDateFormat = SimpleDateFormat("HH:mm")
        val lastUpdateformatter = SimpleDateFormat("dd.MMM yyyy 'at' HH:mm:ss")


        val dateFormat1 = "yyyy-MM-dd'T'HH:mm:ssZ"
        // The Z pattern expects a numeric zone offset in createdAt; text that does not match makes
        // parse throw.
        @SuppressLint("SimpleDateFormat") val formatter = SimpleDateFormat(dateFormat1)
        val dateAfterParsing = formatter.parse(pastShare.createdAt)

        val date = simpleDateFormat.format(dateAfterParsing)!!
        val hour = hourDateFormat.format(dateAfterParsing)!!
        requireView().findViewById<TextView>(R.id.date_day).text = date
        requireView().findViewById<TextView>(R.id.date_hour).text = hour
        // lastUpdated is formatted directly, unlike createdAt, which is parsed from text first.
        requireView().findViewById<TextView>(R.id.last_updated_text).text = getString(R.string.last_updated_format, lastUpdateformatter.format(shareDetails.lastUpdated))

        // The whole reshares section is hidden when there are no reshares.
        requireView().findViewById<LinearLayout>(R.id.reshares_wrapper).visibility = if (shareDetails.reshares.isEmpty()) View.GONE else View.VISIBLE

        // Asks each controller to rebuild its models, so the lists refresh along with the text
        // fields above.
        shareAnalyticsTargetEpoxyController.requestModelBuild()
        shareAnalyticsResharesEpoxyController.requestModelBuild()
        shareAnalyticsContentEpoxyController.requestModelBuild()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Layout managers and decorations are set only here; a refresh swaps adapters but keeps
        // these.
        requireView().findViewById<RecyclerView>(R.id.shared_with_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.shared_with_recycler_view).adapter = shareAnalyticsTargetEpoxyController.adapter

        requireView().findViewById<RecyclerView>(R.id.reshares_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.reshares_recycler_view).adapter = shareAnalyticsResharesEpoxyController.adapter

        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).adapter = shareAnalyticsContentEpoxyController.adapter


        // One decoration instance is shared by all three lists.
        val dividerItemDecoration = DividerItemDecorator(ContextCompat.getDrawable(requireContext(), R.drawable.divider))
        requireView().findViewById<RecyclerView>(R.id.shared_with_recycler_view).addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.reshares_recycler_view).addItemDecoration(dividerItemDecoration)
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).addItemDecoration(dividerItemDecoration)

        // Fills the fields from the Realm data first, so something is shown before any fetch
        // returns.
        createViewFromShareData()

        val networkManager = NetworkManager.getInstance(context)
        // Fetches at once only when online and the intent marked a long click; comparing to true
        // also covers a null flag.
        if (networkManager.isNetworkAccessible && wasLongClicked == true) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.analytics_swipe_refresh).isRefreshing = true
            getShareDetailsAndUpdateView(pastShare.id)
        } else {
            requireView().findViewById<SwipeRefreshLayout>(R.id.analytics_swipe_refresh).isRefreshing = false
        }
    }

    private fun getShareDetailsAndUpdateView(shareId: Int) {
        getShareDetailsDisposable = ReactiveSiestaClient.getInstance().getShareDetails(shareId).subscribe({ shareAnalytics ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.analytics_swipe_refresh).isRefreshing = false
            // Saved before use, so the next time the screen opens the Realm lookup returns the
            // fresh data.
            RealmManager.getInstance().saveShareDetails(shareAnalytics)
            // Replacing shareDetails also rebuilds the three controllers from the new data and
            // reattaches them, so the lists match the text fields and reshares visibility.
            shareDetails = shareAnalytics
            createControllersFromShareData()
            requireView().findViewById<RecyclerView>(R.id.shared_with_recycler_view).adapter = shareAnalyticsTargetEpoxyController.adapter
            requireView().findViewById<RecyclerView>(R.id.reshares_recycler_view).adapter = shareAnalyticsResharesEpoxyController.adapter
            requireView().findViewById<RecyclerView>(R.id.content_recycler_view).adapter = shareAnalyticsContentEpoxyController.adapter
            createViewFromShareData()
        }, { throwable ->
            requireView().findViewById<SwipeRefreshLayout>(R.id.analytics_swipe_refresh).isRefreshing = false
            // On failure the spinner stops, the throwable's message is shown, and shareDetails
            // keeps its old data.
            Toast.makeText(context, throwable.message, Toast.LENGTH_LONG).show()
        })
    }

    private fun resolveTargetNames(pastShare: PastShare): String {
        val stringBuilder = StringBuilder()
        // Customers come first as first and last name, then raw emails, each followed by ", ":
        // customers "A B" and "C D" with no emails build "A B, C D, ", trimmed to "A B, C D".
        pastShare.customers.map { "${it.name} ${it.lastName}" }.forEach { stringBuilder.append("$it, ") }
        pastShare.emails.forEach { stringBuilder.append("$it, ") }
        // Drop the trailing ", " separator
        return if (stringBuilder.length >= 2) stringBuilder.substring(0, stringBuilder.length - 2) else ""
    }

    override fun onShareActivityClicked(email: String?) {
        val intent = Intent(context, ShareUserAnalyticsActivity::class.java)
        // The cast picks the Serializable overload, which accepts a null id; the key matches the
        // one read in onCreateView.
        intent.putExtra("KeyPastShareId", shareId as Serializable?)
        // The email comes from the tapped row and may be null.
        intent.putExtra("KeyTargetEmail", email)
        startActivity(intent)
    }
}

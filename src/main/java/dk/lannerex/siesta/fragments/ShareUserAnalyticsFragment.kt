/*
 * Shows analytics for one recipient of a past share. onCreateView reads the share id and target
 * email from the hosting activity's intent extras, loads the share details and the share from
 * RealmManager, and sets the lateinit fields. onViewCreated relies on those fields, so a share id
 * must be present before it runs. It fills in landing-page visits and time, email openings, and
 * the summed publication opens and time, then asks the Epoxy controller to build the content list.
 */
package dk.lannerex.siesta.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import dk.lannerex.siesta.R
import dk.lannerex.siesta.adapters.epoxy.DividerItemDecorator
import dk.lannerex.siesta.adapters.epoxy.shareanalytics.content.reshares.ShareAnalyticsContentEpoxyController
import dk.lannerex.siesta.managers.RealmManager
import dk.lannerex.siesta.models.PastShare
import dk.lannerex.siesta.models.cleanarchmodels.domain.sharedetails.CustomerShareAnalytics
import dk.lannerex.siesta.models.cleanarchmodels.mappers.ShareDetailsRepoToDomainMapper

import kotlin.math.roundToInt

import timber.log.Timber

class ShareUserAnalyticsFragment : BaseFragment() {
    /**
     * Selects which CustomerShareAnalytics entry of the share is shown, by matching its email.
     */
    private var targetEmail: String? = null
    lateinit var shareAnalyticsContentEpoxyController: ShareAnalyticsContentEpoxyController
    lateinit var customerShareAnalytics: CustomerShareAnalytics

    lateinit var pastShare: PastShare
    var shareId: Int? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        val fragmentView = inflater.inflate(R.layout.fragment_share_user_analytics, container, false)
        // Bundle.getInt gives 0 for a missing key, so shareId is null only when the activity,
        // intent or extras are null.
        shareId = activity?.intent?.extras?.getInt("KeyPastShareId")
        targetEmail = activity?.intent?.extras?.getString("KeyTargetEmail")

        // When shareId is null, the lateinit fields stay unset, and onViewCreated throws
        // UninitializedPropertyAccessException at its first use of them.
        shareId?.also {
            val shareDetails = RealmManager.getInstance().getShareDetails(it)
            // first throws NoSuchElementException when no analytics entry has the target email.
            customerShareAnalytics = shareDetails.customerShareAnalytics.first { customerAnalytics -> customerAnalytics.email == targetEmail }
            shareAnalyticsContentEpoxyController = ShareAnalyticsContentEpoxyController(shareDetails.shareContentItems)
            pastShare = RealmManager.getInstance().getShareById(it)
        }

        return fragmentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.user_label).text = getString(R.string.share_analytics_target_label_format, targetEmail)
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).adapter = shareAnalyticsContentEpoxyController.adapter
        val mDivider = ContextCompat.getDrawable(context!!, R.drawable.divider)
        val dividerItemDecoration = DividerItemDecorator(mDivider)
        requireView().findViewById<RecyclerView>(R.id.content_recycler_view).addItemDecoration(dividerItemDecoration)

        // These flags record which types are present, so the first calls below always find a
        // match. Entries of other types do not set either flag.
        var hasLandingPageAnalytics = false
        var hasEmailAnalytics = false

        customerShareAnalytics.analyticsData.forEach { analyticsData ->
            when (analyticsData.type) {
                ShareDetailsRepoToDomainMapper.LANDING_PAGE_TYPE -> hasLandingPageAnalytics = true
                ShareDetailsRepoToDomainMapper.EMAIL_TYPE -> hasEmailAnalytics = true
            }
        }

        if (hasLandingPageAnalytics) {
            val landingPageAnalyticsData = customerShareAnalytics.analyticsData.first { analyticsData ->
                analyticsData.type == ShareDetailsRepoToDomainMapper.LANDING_PAGE_TYPE
            }
            requireView().findViewById<TextView>(R.id.share_page_visits_textview).text = landingPageAnalyticsData.visits.toString()
            // The duration is rounded to whole seconds, so 12.6 shows as "13s". When several
            // landing-page entries exist, only the first is shown.
            requireView().findViewById<TextView>(R.id.time_spent_on_page_textview).text = "${landingPageAnalyticsData.duration.roundToInt()}s"
        }

        if (hasEmailAnalytics) {
            val emailAnalyticsData = customerShareAnalytics.analyticsData.first { analyticsData ->
                analyticsData.type == ShareDetailsRepoToDomainMapper.EMAIL_TYPE
            }
            requireView().findViewById<TextView>(R.id.email_openings_textview).text = emailAnalyticsData.visits.toString()
        }

        // Sum
        var timeSpent = 0.0
        var opens = 0
        // Unlike the two types above, every publication entry is added up. For example, entries
        // with visits 2 and duration 10.4 and with visits 3 and duration 5.3 give "5" and "16s".
        // With no entries, both show 0.
        customerShareAnalytics.analyticsData.filter { analyticsData ->
            analyticsData.type == ShareDetailsRepoToDomainMapper.PUBLICATION_TYPE
        }.forEach {
            timeSpent += it.duration
            opens += it.visits
        }
        requireView().findViewById<TextView>(R.id.openings_count_textview).text = opens.toString()
        requireView().findViewById<TextView>(R.id.otime_spent_textview).text = "${timeSpent.roundToInt()}s"

        // Builds the models after the adapter is attached, so the share's content items appear in
        // the RecyclerView.
        shareAnalyticsContentEpoxyController.requestModelBuild()
    }
}

/*
 * Turns reader activity into analytics broadcasts sent synchronously through
 * LocalBroadcastManager, using the action and extras from AnalyticsBroadcastProtocol so that a
 * receiver in the host app can forward them. A lazily created singleton holds the application
 * context and two pieces of timing state: the start time of the open publication, and a map from
 * page number to the time that page became visible. onPDFOpened starts the publication timer, and
 * onPageEnter replaces the set of timed pages and emits showPage events. onQuit flushes every page
 * timer and the publication timer as timing events. The public callbacks are synchronized on the
 * singleton, so the timer state is changed by one thread at a time.
 */
package dk.lannerex.pdf.analytics;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import dk.lannerex.pdf.NappApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class, meant to do analytics tracking with a generic interface.
 * Some events have callbacks for complete pageflow:
 * - opened a pdf, opened a page, clicked a link etc.
 * Screens can also be tracked directly with trackScreen.
 *
 * IMPORTANT: In order for this to work, a BroadcastReceiver must use AnalyticsBroadcastProtocol
 */

public class AnalyticsManagerClient {

    private static final String TAG = AnalyticsManagerClient.class.getSimpleName();
    private static AnalyticsManagerClient sInstance;

    private Context context;

    /**
     * Creates the instance on the first call and returns the same object afterwards, so every
     * caller shares the timer state below.
     */
    public static AnalyticsManagerClient getInstance() {
        if (sInstance == null) {
            Log.d(TAG, "Creating AnalyticsManagerClient");
            sInstance = new AnalyticsManagerClient();
        }
        return sInstance;
    }

    /**
     * Takes its context from NappApplication, so no caller ever passes a context in.
     */
    private AnalyticsManagerClient() {
        context = NappApplication.getContext();
    }

    /// Event tracking functions
    public void trackScreen(String name) {
        // A null screen name is dropped without a broadcast.
        if (name == null)
            return;

        Intent intent = new Intent( AnalyticsBroadcastProtocol.ACTION_BROADCAST_ANALYTICS_EVENT);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_EVENT_TYPE, AnalyticsBroadcastProtocol.EVENT_TRACK_SCREEN);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_NAME, name);

        // sendBroadcastSync runs any matching receivers on this thread before returning, so each
        // tracking call blocks until the host app's receiver finishes.
        LocalBroadcastManager.getInstance( this.context ).sendBroadcastSync(intent);
    }

    /**
     * Any null category, action or label drops the event; for example, a null publication remote
     * id or a null link url means nothing is sent. The value always travels as a long extra.
     */
    private void trackEvent(String category, String action, String label, long value) {
        if (category == null || action == null || label == null)
            return;

        Intent intent = new Intent( AnalyticsBroadcastProtocol.ACTION_BROADCAST_ANALYTICS_EVENT);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_EVENT_TYPE, AnalyticsBroadcastProtocol.EVENT_TRACK_EVENT);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_CATEGORY, category);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_ACTION, action);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_LABEL, label);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_VALUE, value);

        LocalBroadcastManager.getInstance( this.context ).sendBroadcastSync(intent);
    }

    /**
     * Has the same payload layout as trackEvent but is tagged EVENT_TRACK_TIMING; callers pass
     * elapsed wall-clock milliseconds as the value.
     */
    private void trackTiming(String category, String action, String label, long value) {
        if (category == null || action == null || label == null)
            return;

        Intent intent = new Intent( AnalyticsBroadcastProtocol.ACTION_BROADCAST_ANALYTICS_EVENT);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_EVENT_TYPE, AnalyticsBroadcastProtocol.EVENT_TRACK_TIMING);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_CATEGORY, category);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_ACTION, action);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_LABEL, label);
        intent.putExtra( AnalyticsBroadcastProtocol.EXTRA_VALUE, value);

        LocalBroadcastManager.getInstance( this.context ).sendBroadcastSync(intent);
    }


    /// State tracking functions
    private long pdfTimerStart;
    /**
     * Maps a page number to the millisecond time its timer started; put replaces any earlier
     * start, so each page appears at most once.
     */
    private Map<Integer, Long> pageTimers = new HashMap();

    private void startPDFTimer() {
        pdfTimerStart = System.currentTimeMillis();
    }

    private void stopPDFTimer() {
        // Measures from the last startPDFTimer call: opened at 10,000 ms and quit at 70,000 ms
        // gives 60,000, sent with the remote id as the action and "android" as the label.
        long calcTimSpent = System.currentTimeMillis() - pdfTimerStart;

        trackTiming( "PublicationReadingDuration", NappApplication.getPublicationRemoteId(), "android", calcTimSpent );
    }

    private void startPageTimer(int pageNo) {
        pageTimers.put( pageNo, System.currentTimeMillis());
    }

    // clear all and track
    private void stopPageTimers() {
        // Each timed page gets its own timing event labelled with its page number; the map is then
        // emptied so the next onPageEnter starts fresh.
        for (Map.Entry<Integer, Long> entry : pageTimers.entrySet()) {
            int pageNo = entry.getKey();
            long pageStart = entry.getValue();
            long calcTime = System.currentTimeMillis() - pageStart;

            trackTiming("PublicationPage", NappApplication.getPublicationRemoteId(), Integer.toString(pageNo), calcTime);
        }
        pageTimers.clear();
    }

    private boolean isPageTimerRunning(int pageNo) {
        return pageTimers.containsKey(pageNo);
    }

    public synchronized void onPDFOpened() {
        // Logs the open under the publication's remote id, then marks the start that onQuit
        // measures the reading duration from.
        trackEvent( NappApplication.getPublicationRemoteId(), "openPDF", "1", 1);

        startPDFTimer();
    }

    // pageNo is the base pageNo to use
    // optionalPage is the second visible page, negative if there is none
    public synchronized void onPageEnter(int pageNo, int optionalPage) {
        // skip if the entered pages are already being timed
        if (optionalPage < 0 && isPageTimerRunning(pageNo)) {
            // With timers running for 4 and 5, a call with (4, -1) returns here and leaves both
            // timers running without sending a new showPage event.
            return;
        }

        // For a spread, both pages must already be timed for the call to be skipped: moving from
        // 4/5 to 5/6 reports 4 and 5, then restarts 5 and starts 6.
        if (optionalPage >= 0 && isPageTimerRunning(pageNo) && isPageTimerRunning(optionalPage)) {
            return;
        }

        // Reports and clears every earlier page before timing the new ones, so a page's duration
        // restarts whenever the visible set changes.
        stopPageTimers();

        // enter pageno
        AnalyticsManagerClient.getInstance().trackEvent(NappApplication.getPublicationRemoteId(), "showPage", Integer.toString(pageNo), 1);
        startPageTimer(pageNo);
        // optional page no
        if (optionalPage >= 0) {
            AnalyticsManagerClient.getInstance().trackEvent(NappApplication.getPublicationRemoteId(), "showPage", Integer.toString(optionalPage), 1);
            startPageTimer(optionalPage);
        }
    }

    public synchronized void onLinkClicked(String url) {
        trackEvent( NappApplication.getPublicationRemoteId(), "clickLink", url, 1);
    }

    public synchronized void onSearchQuery( String query )
    {
        trackEvent( NappApplication.getPublicationRemoteId(), "PublicationSearchQuery", query, 1 );
    }

    public synchronized void onSearchResult( String query, int pageIndex )
    {
        // Appends the page index to the query with a "||" separator, so the query "tax" found on
        // page 12 gives the label "tax||12".
        trackEvent( NappApplication.getPublicationRemoteId(), "PublicationSearchQuery", query + "||" + pageIndex, 1 );
    }


    // cleanup
    public synchronized void onQuit() {
        // Flushes the page timings first, then reports the total reading time for the publication.
        stopPageTimers();
        stopPDFTimer();
    }

}

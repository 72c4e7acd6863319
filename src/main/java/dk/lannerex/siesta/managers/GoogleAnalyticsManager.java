/*
 * Wraps Google Analytics in one shared instance that holds the current tracker. Each getInstance
 * call replaces the tracker with a new one for the given tracking id and reapplies any stored user
 * id as the client id, so the last tracking id passed is the one used. The tracking methods are
 * synchronized and do nothing while no tracker exists.
 */
package dk.lannerex.siesta.managers;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsManager {
    private static GoogleAnalyticsManager sInstance = null;

    private final GoogleAnalytics analytics;
    private Tracker tracker;
    private String userId;

    public static GoogleAnalyticsManager getInstance(Context context, String trackingId) {

        if (sInstance == null) {
            sInstance = new GoogleAnalyticsManager(context);
        }

        // A new tracker is created on every call, even when the instance already exists with the
        // same tracking id.
        sInstance.tracker = sInstance.analytics.newTracker(trackingId);
        if (sInstance.userId != null) {
            sInstance.tracker.setClientId(sInstance.userId);
        }
        return sInstance;
    }

    /***
     * @param context used for initializing analytics object.
     */
    private GoogleAnalyticsManager(Context context) {
        analytics = GoogleAnalytics.getInstance(context);
    }

    /**
     * The id is kept so that trackers created by later getInstance calls inherit it as their
     * client id.
     */
    public synchronized void setUserId(String userId) {
        if (tracker == null) return;

        this.userId = userId;
        tracker.setClientId(userId);
    }

    public synchronized void trackScreen(String screenName) {
        if (tracker == null) return;

        // The user's content group ids are turned into one string and sent as custom dimension 1
        // with every screen view.
        String teamIds = AnalyticsManager.teamIdsArrayToAnalyticsStringValue(UserManager.getInstance().getContentGroupIds());

        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder()
                .setCustomDimension(1, teamIds)
                .build());
    }

    public synchronized void trackEvent(String category, String action, String label, long value) {
        if (tracker == null) return;

        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .setValue(value)
                .build());
    }

    public synchronized void trackTiming(String category, String variable, String label, long value) {
        if (tracker == null) return;

        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory(category)
                .setVariable(variable)
                .setLabel(label)
                .setValue(value)
                .build());
    }
}

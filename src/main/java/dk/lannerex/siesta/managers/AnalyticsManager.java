package dk.lannerex.siesta.managers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;

import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.receivers.AnalyticsReceiver;

import java.util.List;

import timber.log.Timber;

/**
 * Sends each tracking call to both the Google and the Piwik tracker. Every public tracking method
 * does nothing while statistics are turned off in the static app config.
 */
public class AnalyticsManager {

    private static final String SHARED_PREFERENCES_KEY = "dk.lannerex.siesta.managers.AnalyticsManager";
    private static final String DEFAULT_USER_ID_KEY = "AnalyticsManager.defaultUserId";

    //region Static fields
    private static AnalyticsManager sInstance = null;
    //endregion

    //region Instance fields
    private Context context;
    private GoogleAnalyticsManager googleAnalytics;
    private PiwikAnalyticsManager piwikAnalytics;
    private String defaultUserId;
    private AnalyticsReceiver analyticsReceiver;
    private boolean debugMode = false;
    //endregion

    public AnalyticsManager(Context context) {
        this.context = context;
    }

    //region Initialization
    @SuppressLint("HardwareIds")
    public void refreshTrackerConfiguration() {
        // The cast fails with ClassCastException unless the application class is
        // SiestaApplication.
        SiestaApplication application = (SiestaApplication) context.getApplicationContext();
        SharedPreferences sharedPreferences = application.getSharedPreferences(SHARED_PREFERENCES_KEY, Context.MODE_PRIVATE);

        // On first boot, create and persist a default user ID for analytics.
        defaultUserId = sharedPreferences.getString(DEFAULT_USER_ID_KEY, null);
        if (defaultUserId == null) {
            // ANDROID_ID is stored the first time, so later calls reuse the saved value instead of
            // reading it again.
            defaultUserId = Settings.Secure.getString(application.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            sharedPreferences.edit().putString(DEFAULT_USER_ID_KEY, defaultUserId).apply();
        }

        // Both trackers are built here, so every tracking method depends on this having run.
        // getInstance calls it again if either tracker is null.
        this.googleAnalytics = GoogleAnalyticsManager.getInstance(application, ConfigurationManager.getInstance().getGoogleAnalitycsCode());
        this.piwikAnalytics = PiwikAnalyticsManager.getInstance(application, defaultUserId);
        if (this.analyticsReceiver == null) this.analyticsReceiver = new AnalyticsReceiver(this).registerWith(LocalBroadcastManager.getInstance(application));
    }
    //endregion

    //region Singleton

    /**
     * Returns the AnalyticsManager singleton if previously initialized. If the configuration was reset in
     * the mean time it will refresh the tracker configuration
     */
    public static AnalyticsManager getInstance() {
        // init must run first; until then sInstance is null and this line throws
        // NullPointerException.
        if (AnalyticsManager.sInstance.piwikAnalytics == null || AnalyticsManager.sInstance.googleAnalytics == null) {
            AnalyticsManager.sInstance.refreshTrackerConfiguration();
        }
        return AnalyticsManager.sInstance;
    }

    /**
     * Initializes the singleton with the provided context
     */
    public static AnalyticsManager init(Context context) {
        // Replaces any earlier instance, whose trackers and receiver are then dropped; getInstance
        // rebuilds them on first use.
        AnalyticsManager.sInstance = new AnalyticsManager(context);
        return AnalyticsManager.sInstance;
    }

    //endregion

    //region User & anonymous ids

    /**
     * Returns the default user id that was generated previously by this manager. This id
     * provides a dummy unique anonymous id that can be used when the user has not logged in.
     *
     * @return default anonymous user id
     */
    public String getDefaultUserId() {
        return this.defaultUserId;
    }



    /**
     * Sets the ID of the user in all analytics trackers. This id is used in all the calls to the
     * manager.
     */
    public void setUserId(String userId) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        // Logging is only for debugging; debugMode is always false in the shown code, so nothing
        // is logged here.
        if (debugMode) {
            Timber.d("setUserId(" + userId + ")");
        }
        this.googleAnalytics.setUserId(userId);
        this.piwikAnalytics.setUserId(userId);
    }




    /**
     * resets the current user ID to the default one. This method can be called
     * after a user logged out to remove his tracking ID.
     */
    public void resetUserId() {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        if (debugMode) {
            Timber.d("resetUserId() id=" + this.defaultUserId);
        }
        // Google is given the tracker code from the static config as its user id, while Piwik
        // returns to the default anonymous id.
        this.googleAnalytics.setUserId(StateManager.getInstance().getStaticAppConfig().getGoogleStatisticsTrackerCode());
        this.piwikAnalytics.setUserId(this.defaultUserId);
    }

    //endregion

    //region Tracking

    /**
     * Tracks the given screen name in all analytics trackers
     */
    public void trackScreen(String screen) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        if (debugMode) {
            Timber.d("trackScreen(" + screen + ")");
        }
        this.googleAnalytics.trackScreen(screen);
        this.piwikAnalytics.trackScreen(screen);
    }

    /**
     * Tracks the given event in all analytics trackers
     *
     * @param category the event category.
     * @param action   the event action
     * @param label    an optional event label
     * @param value    a value for the event
     */
    public void trackEvent(String category, String action, String label, long value) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        if (debugMode) {
            Timber.d("trackEvent(" + category + "," + action + "," + label + "," + value + ")");
        }
        this.googleAnalytics.trackEvent(category, action, label, value);
        this.piwikAnalytics.trackEvent(category, action, label, value);
    }

    /**
     * Tracks the given timing in all analytics trackers
     *
     * @param action   the event action
     * @param name     an optional event name
     * @param time     a time value for the event
     */
    public void trackTiming(String category, String action, String name, long time) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        if (debugMode) {
            Timber.d("trackTiming(" + category + "," + action + "," + name + "," + time + ")");
        }
        this.googleAnalytics.trackTiming(category, action, name, time);
        this.piwikAnalytics.trackTiming(category, action, name, time);

    }

    /**
     * Triggers the tracking of an event that registers that a user logged in
     */
    public void trackLogin(String userId) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        // The user id goes in as the label, with a fixed value of 1.
        trackEvent("User", "loggedin", userId, 1);
    }

    /**
     * Triggers the tracking of an event that registers that a user logged out
     */
    public void trackLogout(String userId) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        trackEvent("User", "loggedout", userId, 1);

    }

    /**
     * Triggers the tracking of an event that registers that a user shared a publication
     */
    public void trackShare(String publicationTitle) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        trackEvent("Publication", "Share Download Link", publicationTitle, 1);
    }

    /**
     * Triggers the tracking of an event that registers that a user searched in the app
     */
    public void trackAppSearch(String searchTerm) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        trackEvent("Search", "query", searchTerm, 1);
    }

    /**
     * Triggers the tracking of an add download publication event
     */
    public void trackAddDownloadedPublication(String publicationTitle) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        // In the publication events the title is the category and the label is the fixed string
        // "1".
        trackEvent(publicationTitle, "Add Downloaded Publication", "1", 1);
    }

    /**
     * Triggers the tracking of an remove download publication event
     */
    public void trackRemoveDownloadedPublication(String publicationTitle) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        trackEvent(publicationTitle, "Delete Downloaded Publication", "1", 1);
    }

    /**
     * Triggers the tracking of a create favorite event
     */
    public void trackCreateFavorite(String publicationTitle) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        trackEvent(publicationTitle, "Create Favorite", "1", 1);
    }

    /**
     * Triggers the tracking of a delete favorite event
     */
    public void trackDeleteFavorite(String publicationTitle) {
        if(!StateManager.getInstance().getStaticAppConfig().getStatisticsEnabled()){
            return;
        }
        trackEvent(publicationTitle, "Delete Favorite", "1", 1);
    }
    //endregion

    //region Utils

    public static String teamIdsArrayToAnalyticsStringValue(List<Integer> teamIds){
        // Each id ends with a T and the string starts with one, so [4, 7] gives "T4T7T" and an
        // empty list gives "T". A null list gives "T1T".
        if(teamIds==null) return "T1T";
        String value = "T";
        for(Integer id : teamIds){
            // Concatenating in a loop copies the string each time, so cost grows with the square
            // of the list length.
            value = value.concat(id + "T");
        }
        return value;
    }

    //endregion
}

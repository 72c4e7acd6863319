/*
 * Read-only holder of the client's built-in settings: API and root urls, app id, statistics
 * trackers and push service values. Gson fills it once, and the rest of the app reads it through
 * the getters.
 */
package dk.lannerex.siesta.models;

/**
 * The app's built-in settings, read with plain Gson from res/raw/client.json.
 */
public class StaticAppConfig {
    private String clientName;
    private String clientAPIURL;
    private String clientRootURL;
    private String X_NAPP_APP_ID;
    private boolean unified;
    private boolean statisticsEnabled;
    private String googleStatisticsTrackerCode;
    private String piwikStatisticsTrackerUrl;
    private int piwikStatisticsTrackerSiteId;
    private String pushServiceUrl;
    private String pushServiceApiKey;
    private String pushServiceAppId;

    public String getClientName() { return clientName; }

    public String getClientAPIURL() { return clientAPIURL; }

    public String getClientRootURL() { return clientRootURL; }

    public String getX_NAPP_APP_ID() { return X_NAPP_APP_ID; }

    public boolean isUnified() { return unified; }

    public boolean getStatisticsEnabled() { return statisticsEnabled; }

    public String getGoogleStatisticsTrackerCode() { return googleStatisticsTrackerCode; }

    public String getPiwikStatisticsTrackerUrl() { return piwikStatisticsTrackerUrl; }

    public int getPiwikStatisticsTrackerSiteId() { return piwikStatisticsTrackerSiteId; }

    public String getPushServiceUrl() { return pushServiceUrl; }

    public String getPushServiceApiKey() { return pushServiceApiKey; }

    public String getPushServiceAppId() { return pushServiceAppId; }
}

/*
 * Carries app settings read by Gson: four plain strings and a nested push configuration. Each
 * getter returns null when its key is absent, and null is how an unset value shows.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's app settings; each value, when set, overrides the static one from client.json.
 */
public class DynamicAppConfig {
    /**
     * Kept as the raw string sent; nothing here parses or checks the colour.
     */
    @Expose
    @SerializedName("clientMainColor")
    private String clientMainColor;
    @Expose
    @SerializedName("clientAPIURL")
    private String clientAPIURL;
    @Expose
    @SerializedName("piwikId")
    private String piwikId;
    @Expose
    @SerializedName("moduleStatisticsTrackerCode")
    private String moduleStatisticsTrackerCode;
    @Expose
    @SerializedName("pushConfig")
    private PushConfig pushConfig;

    public String getClientMainColor() { return clientMainColor; }

    public String getClientAPIURL() { return clientAPIURL; }

    public String getPiwikId() { return piwikId; }

    public String getModuleStatisticsTrackerCode() { return moduleStatisticsTrackerCode; }

    public PushConfig getPushConfig() { return pushConfig; }
}

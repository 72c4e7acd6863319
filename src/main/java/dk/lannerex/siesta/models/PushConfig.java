/*
 * Gson target for the push server's app id, api key and url. Each field is filled from the JSON
 * key named in its @SerializedName and stays null when that key is absent.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The push server of the selected account, from the dynamic app config.
 */
public class PushConfig {
    @Expose
    @SerializedName("appId")
    private String appId;
    @Expose
    @SerializedName("apiKey")
    private String apiKey;
    @Expose
    @SerializedName("pushServerUrl")
    private String pushServerUrl;

    public String getAppId() { return appId; }

    public String getApiKey() { return apiKey; }

    public String getPushServerUrl() { return pushServerUrl; }
}

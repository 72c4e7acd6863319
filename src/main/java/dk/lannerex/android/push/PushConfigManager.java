/*
 * Holds process-wide push settings (device id, server URI, API key and app id) in a singleton
 * created on first use.
 */
package dk.lannerex.android.push;

import dk.lannerex.android.push.retrofit.NappPushClient;

public class PushConfigManager {
    private static PushConfigManager instance;

    private String deviceId;
    private String pushServerUri;
    private String apiKey;
    private String appId;


    public static PushConfigManager getInstance() {
        if (instance == null) {
            instance = new PushConfigManager();
        }

        return instance;
    }

    /**
     * Set from a successful registration reply; unregister reads it and returns early while it is
     * null.
     */
    public void setCurrentDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPushServerUri() {
        return pushServerUri;
    }

    /**
     * Also forwards the URI to the shared client, so later requests go to this server.
     */
    public void setPushServerUri(String pushServerUri) {
        NappPushClient.setPushServerUri(pushServerUri);
        this.pushServerUri = pushServerUri;

    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}

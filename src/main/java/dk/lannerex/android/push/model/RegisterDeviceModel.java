package dk.lannerex.android.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A device subscribing to push: its token, platform (1 = Android), environment and the tags it follows.
 */
public class RegisterDeviceModel {
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("platform")
    private int platform;
    @Expose
    @SerializedName("environment")
    private int environment;
    @Expose
    @SerializedName("model")
    private String model;
    @Expose
    @SerializedName("osVersion")
    private String osVersion;
    @Expose
    @SerializedName("appVersion")
    private String appVersion;
    @Expose
    @SerializedName("tags")
    private List<String> tags;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("language")
    private String language;

    public void setToken(String token) { this.token = token; }

    public void setPlatform(int platform) { this.platform = platform; }

    public void setEnvironment(int environment) { this.environment = environment; }

    public void setModel(String model) { this.model = model; }

    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }

    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }

    public void setTags(List<String> tags) { this.tags = tags; }

    public void setUserId(String userId) { this.userId = userId; }

    public void setLanguage(String language) { this.language = language; }
}

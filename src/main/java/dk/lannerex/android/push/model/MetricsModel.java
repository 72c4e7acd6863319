package dk.lannerex.android.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification event (such as an open) reported to the push server.
 */
public class MetricsModel {
    @Expose
    @SerializedName("event")
    private String event;
    @Expose
    @SerializedName("metadata")
    private String metadata;
    @Expose
    @SerializedName("userId")
    private String userId;

    public MetricsModel(String event, String metadata) {
        this.event = event;
        this.metadata = metadata;
    }

    public void setUserId(String userId) { this.userId = userId; }
}

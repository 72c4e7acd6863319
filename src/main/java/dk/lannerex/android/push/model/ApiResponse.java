package dk.lannerex.android.push.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The push server's answer to a device call: the device's id under "data".
 */
public class ApiResponse {
    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        @Expose
        @SerializedName("id")
        private String id;

        public String getId() { return id; }
    }
}

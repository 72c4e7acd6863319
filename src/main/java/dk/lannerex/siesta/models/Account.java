/*
 * Holds one entry of the accounts list that Gson reads from a login answer, exposing the three
 * fields through getters only. Any key missing from the answer reads as null.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One account of a unified login; its identifier scopes stored data and its apiKey signs requests.
 */
public class Account {
    @Expose
    @SerializedName("identifier")
    private String identifier;
    @Expose
    @SerializedName("apiKey")
    private String apiKey;
    @Expose
    @SerializedName("icon")
    private String icon;

    public String getIdentifier() { return identifier; }

    public String getApiKey() { return apiKey; }

    public String getIcon() { return icon; }
}

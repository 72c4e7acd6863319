/*
 * Carries the url that Gson reads from the answer; it is null when that key is missing.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Where a publication's file can be downloaded from.
 */
public class DownloadLink {
    @Expose
    @SerializedName("url")
    private String url;

    public String getUrl() { return url; }
}

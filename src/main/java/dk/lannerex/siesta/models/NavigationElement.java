/*
 * Describes one drawer entry, which is either read by Gson or built on the device through the
 * constructor.
 */
package dk.lannerex.siesta.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One drawer entry: a FontAwesome icon name, a title and the action uri it opens.
 */
public class NavigationElement {
    @Expose
    @SerializedName("icon")
    private String icon;
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("uri")
    private String uri;
    @Expose
    @SerializedName("fallbackUri")
    private String fallbackUri;

    /**
     * Sets no fallback uri, so getFallbackUri returns null for entries built this way; only
     * entries read from JSON can carry one.
     */
    public NavigationElement(String icon, String title, String uri) {
        this.icon = icon;
        this.title = title;
        this.uri = uri;
    }

    public String getIcon() { return icon; }

    public String getTitle() { return title; }

    public String getUri() { return uri; }

    public String getFallbackUri() { return fallbackUri; }
}

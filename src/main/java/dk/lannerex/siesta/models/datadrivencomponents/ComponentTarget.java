/*
 * Gson fills uri from the JSON "uri" key; it has no setter and is null when the key is absent.
 */
package dk.lannerex.siesta.models.datadrivencomponents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The action uri a component opens when tapped.
 */
public class ComponentTarget {
    @Expose
    @SerializedName("uri")
    private String uri;

    public String getUri() { return uri; }
}

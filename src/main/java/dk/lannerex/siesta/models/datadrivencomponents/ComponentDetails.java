/*
 * Read-only Gson model: id and category come from the JSON keys of the same names, and each stays
 * null when the payload omits it.
 */
package dk.lannerex.siesta.models.datadrivencomponents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What kind of component this is; category holds one of Component's "siesta:" categories.
 */
public class ComponentDetails {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("category")
    private String category;

    public String getId() { return id; }

    public String getCategory() { return category; }
}

/*
 * Holds one image of a component as two strings read from JSON, the uri and a placeholder, with
 * plain getters and setters and no checks.
 */
package dk.lannerex.siesta.models.datadrivencomponents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComponentImage {
    @Expose
    @SerializedName("uri")
    private String uri;
    @Expose
    @SerializedName("placeholder")
    private String placeholder;

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}

/*
 * Gson fills title from the JSON "title" key; it has no setter and is null when the payload omits
 * it.
 */
package dk.lannerex.siesta.models.datadrivencomponents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The text of a component: its title.
 */
public class ComponentText {
    @Expose
    @SerializedName("title")
    private String title;

    public String getTitle() { return title; }
}

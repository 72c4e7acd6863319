/*
 * Gson model of the home screen body: the JSON "components" array maps onto the list, which stays
 * null when the key is absent, and the setter replaces the list whole.
 */
package dk.lannerex.siesta.models.datadrivencomponents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The home screen as the server sends it and as it is cached: its top-level components.
 */
public class ComponentBodyWrapper {
    @Expose
    @SerializedName("components")
    private List<Component> components;

    public List<Component> getComponents() { return components; }

    public void setComponents(List<Component> components) { this.components = components; }
}

/*
 * Groups a component's images: the main image as a ComponentImage and an icon kept as a plain
 * string. The ICON_ constants give four icon names that the icon string can be compared with.
 */
package dk.lannerex.siesta.models.datadrivencomponents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ComponentImages {
    public static final String ICON_PUBLICATION = "icon-shortcut-publication";
    public static final String ICON_FAVORITES = "icon-shortcut-favorites";
    public static final String ICON_DOWNLOADS = "icon-shortcut-downloads";
    public static final String ICON_MESSAGES = "icon-shortcut-messages";

    @Expose
    @SerializedName("main")
    private ComponentImage main;
    @Expose
    @SerializedName("icon")
    private String icon;

    public ComponentImage getMain() {
        return main;
    }

    public void setMain(ComponentImage main) {
        this.main = main;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}

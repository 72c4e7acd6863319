/*
 * Models one node of a component tree read from JSON through Gson field annotations. Each node
 * carries text, details, target, images and custom parts plus a list of child nodes. equals
 * compares two nodes part by part with ValidationUtils.compareByJson, then walks the children
 * through compareLists, which calls equals on each child, so whole subtrees are compared
 * recursively. The id takes no part in that comparison; getLocalBitmap uses it to find an image
 * file on disk under the home sync category folder.
 */
package dk.lannerex.siesta.models.datadrivencomponents;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import dk.lannerex.siesta.synchronizers.DataSynchronizer;
import dk.lannerex.siesta.utils.ValidationUtils;

import java.io.File;
import java.util.List;

import javax.annotation.Nullable;

public class Component {
    /**
     * Category identifiers, all sharing the siesta: prefix; nothing in this class reads them.
     */
    public final static String CATEGORY_BANNER = "siesta:banner";
    public final static String CATEGORY_CAROUSEL = "siesta:carousel";
    public final static String CATEGORY_PUBLICATION = "siesta:publication";
    public final static String CATEGORY_SHORTCUTS_CONTAINER = "siesta:shortcuts-container";
    public final static String CATEGORY_VIDEO = "siesta:video";
    public final static String CATEGORY_SLIDER = "siesta:image-slider";
    public final static String CATEGORY_PRODUCT = "siesta:product";
    public final static String CATEGORY_SHORTCUT = "siesta:shortcut";
    public final static String CATEGORY_RECENTS = "siesta:recent-publications";

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("text")
    private ComponentText componentText;
    @Expose
    @SerializedName("component")
    private ComponentDetails componentDetails;
    @Expose
    @SerializedName("target")
    private ComponentTarget componentTarget;
    @Expose
    @SerializedName("images")
    private ComponentImages componentImages;
    @Expose
    @SerializedName("custom")
    private ComponentCustom componentCustom;
    /**
     * Child nodes of the same type, which makes the structure a tree; this stays null when the
     * JSON has no children key.
     */
    @Expose
    @SerializedName("children")
    private List<Component> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ComponentText getComponentText() {
        return componentText;
    }

    public void setComponentText(ComponentText componentText) {
        this.componentText = componentText;
    }

    public ComponentDetails getComponentDetails() {
        return componentDetails;
    }

    public void setComponentDetails(ComponentDetails componentDetails) {
        this.componentDetails = componentDetails;
    }

    public List<Component> getChildren() {
        return children;
    }

    public void setChildren(List<Component> children) {
        this.children = children;
    }

    public ComponentTarget getComponentTarget() {
        return componentTarget;
    }

    public void setComponentTarget(ComponentTarget componentTarget) {
        this.componentTarget = componentTarget;
    }

    public ComponentImages getComponentImages() {
        return componentImages;
    }

    public void setComponentImages(ComponentImages componentImages) {
        this.componentImages = componentImages;
    }

    public ComponentCustom getComponentCustom() {
        return componentCustom;
    }

    public void setComponentCustom(ComponentCustom componentCustom) {
        this.componentCustom = componentCustom;
    }

    @Override
    public boolean equals(Object o) {
        // A non-Component, including null, falls to Object.equals, which compares identity and so
        // returns false here.
        if (o instanceof Component) {
            Component component = (Component) o;

            // Parts are checked one after another and the first mismatch returns false at once;
            // the children are compared last.
            if (!ValidationUtils.compareByJson(component.getComponentText(), componentText)) {
                return false;
            }

            if (!ValidationUtils.compareByJson(component.getComponentDetails(), componentDetails)) {
                return false;
            }

            if (!ValidationUtils.compareByJson(component.getComponentImages(), componentImages)) {
                return false;
            }

            if (!ValidationUtils.compareByJson(component.getComponentTarget(), componentTarget)) {
                return false;
            }

            if (!ValidationUtils.compareByJson(component.getComponentCustom(), componentCustom)) {
                return false;
            }

            // This recurses, because compareLists calls equals on each child pair.
            return compareLists(component.getChildren(), children);

        } else {
            return super.equals(o);
        }
    }

    /**
     * Lists are equal when they have the same size and pairwise equal elements in order. If either
     * list is null the method returns true without looking further, so a null list matches any
     * list. Example: [a, b] against [a] fails on size, and [a, b] against [b, a] fails at index 0
     * unless a equals b.
     */
    public static boolean compareLists(@Nullable List<Component> source, @Nullable List<Component> destination) {
        if (source != null && destination != null) {

            if (source.size() != destination.size()) {
                return false;
            }

            for (int i = 0; i < destination.size(); i++) {
                if (!source.get(i).equals(destination.get(i))) {
                    return false;
                }
            }

        }

        return true;
    }

    public String getLocalBitmap(File masterHomeFolder) {
        // Builds masterHomeFolder/<HOME category id>/<id>.png, so for id 42 the file name is
        // 42.png in that folder. Returns the absolute path when the file exists, otherwise null.
        File dataSyncFolder = new File(masterHomeFolder, DataSynchronizer.DataSyncCategory.HOME.getId() + "/" + id + ".png");
        if (dataSyncFolder.exists()) {
            return dataSyncFolder.getAbsolutePath();
        }
        return null;
    }
}

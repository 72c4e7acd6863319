/*
 * Holds the four values one section row is drawn from: icon name, value text, optional description
 * and optional action Uri. Each constructor fills a longer prefix of those fields and leaves the
 * rest null, and with no setters the values are fixed after construction.
 */
package dk.lannerex.siesta.views.section;

import android.net.Uri;

/**
 * Viewmodel for SectionFieldView
 */

@SuppressWarnings("unused")
public class SectionFieldViewModel {

    private String iconName;
    private Uri action;
    private String value;
    private String description;

    /**
     * Leaves every field null, so SectionView skips such a model because its value is empty.
     */
    public SectionFieldViewModel() {

    }

    public SectionFieldViewModel(String iconName, String value) {
        this.iconName = iconName;
        this.value = value;
    }

    public SectionFieldViewModel(String iconName, String value, String description) {
        this.iconName = iconName;
        this.value = value;
        this.description = description;
    }

    public SectionFieldViewModel(String iconName, String value, String description, Uri action) {
        this.iconName = iconName;
        this.value = value;
        this.description = description;
        this.action = action;
    }


    public String getIconName() {
        return iconName;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }

    public Uri getAction() {
        return action;
    }

}

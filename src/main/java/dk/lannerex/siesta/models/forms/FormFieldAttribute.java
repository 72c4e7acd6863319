/*
 * Stores a field's options as a RealmList of RealmString wrappers and gives two copies of them as
 * plain Java strings, one as a List and one as an array.
 */
package dk.lannerex.siesta.models.forms;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Attributes of a form field: its selectable options and whether it is required
 */
public class FormFieldAttribute extends RealmObject {
    @Expose
    @SerializedName("options")
    private RealmList<RealmString> options;
    @Expose
    @SerializedName("required")
    private boolean required;

    public RealmList<RealmString> getOptions() {
        return options;
    }

    public void setOptions(RealmList<RealmString> options) {
        this.options = options;
    }

    /**
     * Copies each option's string in list order into a new ArrayList; options must not be null,
     * because the loop iterates it directly.
     */
    public List<String> getOptionsAsStringArray() {
        List<String> arrayList = new ArrayList<>();
        for (RealmString realmString : options) {
            arrayList.add(realmString.getString());
        }
        return arrayList;
    }

    public String[] getOptionsAsSimpleArray() {
        // The array is sized from options.size(), so three options give a String[3] that toArray
        // fills in place.
        return getOptionsAsStringArray().toArray(new String[options.size()]);
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }
}

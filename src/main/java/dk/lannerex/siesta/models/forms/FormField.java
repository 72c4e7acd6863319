/*
 * Stores one field of a form as a Realm object, with its JSON-mapped id, owning form id, name,
 * sort position, type string and attributes. type is a free string that callers compare with the
 * TYPE_ constants. pickedValue holds the answer as one string and is stored by Realm without any
 * JSON mapping. The view that shows the field is attached through viewContainer, which Realm does
 * not store.
 */
package dk.lannerex.siesta.models.forms;

import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

public class FormField extends RealmObject {

    @PrimaryKey
    @Expose
    @SerializedName("id")
    private long id;
    /**
     * A plain long pointing to a form, not a Realm link, so nothing keeps it in step with Form
     * ids.
     */
    @Expose
    @SerializedName("formId")
    private long formId;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Sort position as sent in JSON; this class does no ordering itself.
     */
    @Expose
    @SerializedName("sort")
    private int sort;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("attributes")
    private FormFieldAttribute attributes;

    //holds the value picked for this field
    private String pickedValue;

    @Ignore
    public static final String TYPE_IMAGE = "image";
    @Ignore
    public static final String TYPE_NUMBER = "number";
    @Ignore
    public static final String TYPE_TEXT = "text";
    @Ignore
    public static final String TYPE_TEXTAREA = "textarea";
    @Ignore
    public static final String TYPE_EMAIL = "email";
    @Ignore
    public static final String TYPE_SELECT = "select";
    @Ignore
    public static final String TYPE_MULTISELECT = "multiselect";
    @Ignore
    public static final String TYPE_CHECKBOX = "checkbox";

    /**
     * Separator for multiselect values; no method in this class splits or joins with it.
     */
    @Ignore
    public static final String MULTISELECT_SEPARATOR_SYMBOL = ",";

    @Ignore
    private View viewContainer; //view associated with the field, not persisted

    public long getFormId() {
        return formId;
    }

    public void setFormId(long formId) {
        this.formId = formId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FormFieldAttribute getAttributes() {
        return attributes;
    }

    public void setAttributes(FormFieldAttribute attributes) {
        this.attributes = attributes;
    }

    public String getPickedValue() {
        return pickedValue;
    }

    public void setPickedValue(String pickedValue) {
        this.pickedValue = pickedValue;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public void setViewContainer(View viewContainer) {
        this.viewContainer = viewContainer;
    }
}

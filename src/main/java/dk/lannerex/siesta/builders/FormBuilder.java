/*
 * Turns a Form's fields into a FormView with one native input per field, chosen by the field's
 * type string. A builder starts from an empty RealmList or an existing form. withField appends
 * fields, and build walks them in order. If any field has an unrecognised type, the native view is
 * dropped and a FormView built with false is returned instead.
 */
package dk.lannerex.siesta.builders;

import android.content.Context;

import dk.lannerex.siesta.models.forms.Form;
import dk.lannerex.siesta.models.forms.FormField;
import dk.lannerex.siesta.views.FormView;

import io.realm.RealmList;

import timber.log.Timber;

public class FormBuilder {

    private Form form;
    private Context context;

    public FormBuilder(Context context) {
        this.context = context;
        this.form = new Form();
        this.form.setFields(new RealmList<>());
    }

    /**
     * The form is used as given; withField needs its fields list to be non-null.
     */
    public FormBuilder(Context context, Form form) {
        this.context = context;
        this.form = form;
    }

    public FormBuilder withField(FormField field) {
        RealmList<FormField> fields = form.getFields();
        // Adds to the form's own list, so with the second constructor the caller's form gains the
        // field too.
        fields.add(field);
        form.setFields(fields);
        return this;
    }

    public FormView build() {
        // Built with true; the fallback in the default case passes false.
        FormView view = new FormView(context, form,true);
        for (FormField subview : this.form.getFields()) {
            // Fields with a null type are skipped and add nothing to the view.
            if(subview.getType()!=null){
             switch (subview.getType()) {
                 case "text": {
                     view.addTextFieldToView(subview);
                     break;
                 }
                 case "textarea": {
                     view.addTextareaFieldToView(subview);
                     break;
                 }
                 case "select": {
                     view.addSelectFieldToView(subview);
                     break;
                 }
                 case "multiselect": {
                     view.addMultiselectFieldToView(subview);
                     break;
                 }
                 case "image": {
                     view.addImageFieldToView(subview);
                     break;
                 }
                 case "number": {
                     view.addNumericFieldToView(subview);
                     break;
                 }
                 case "checkbox": {
                     view.addCheckboxFieldToView(subview);
                     break;
                 }

                 case "email": {
                     view.addEmailFieldToView(subview);
                     break;
                 }

                 // Discards everything added so far. For fields of types "text" and "date", the
                 // text field is added and then thrown away when "date" is reached, and a fresh
                 // view built with false is returned.
                 default: {
                     Timber.w("Unknown form field \"" + subview.getType() + "\"" + "Native display is unavailable.");
                     return new FormView(context, form,false);
                 }
             }
            }

        }

        return view;
    }
}

package dk.lannerex.siesta.interfaces.views;

import android.widget.ImageView;

import dk.lannerex.siesta.models.forms.FormField;

/**
 * Form callback for picking an image for a field into a given view, and for submitting.
 */
public interface FormActionListener {
    void onImagePick(FormField formField, ImageView view);
    void onSubmitClicked();
}

/*
 * Assigns to each FormView view field the view with the matching id found inside a source view.
 * The lookup requires each view to exist with the expected type. unbind clears all six fields and
 * can run only once.
 */
package dk.lannerex.siesta.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class FormView_ViewBinding implements Unbinder {
  private FormView target;

  @UiThread
  public FormView_ViewBinding(FormView target) {
    // Searches the target view itself for the bound ids.
    this(target, target);
  }

  @UiThread
  public FormView_ViewBinding(FormView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has the wrong type; the quoted field
    // name is used in that error message.
    target.formFieldsContainer = Utils.findRequiredViewAsType(source, R.id.formFieldsContainer, "field 'formFieldsContainer'", LinearLayout.class);
    target.formSubmitButton = Utils.findRequiredViewAsType(source, R.id.formSubmitButton, "field 'formSubmitButton'", Button.class);
    target.formScrollView = Utils.findRequiredViewAsType(source, R.id.formScrollView, "field 'formScrollView'", ScrollView.class);
    target.formDescription = Utils.findRequiredViewAsType(source, R.id.form_description, "field 'formDescription'", TextView.class);
    target.formTitle = Utils.findRequiredViewAsType(source, R.id.form_title, "field 'formTitle'", TextView.class);
    target.formImage = Utils.findRequiredViewAsType(source, R.id.form_image, "field 'formImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormView target = this.target;
    // A second unbind throws, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formFieldsContainer = null;
    target.formSubmitButton = null;
    target.formScrollView = null;
    target.formDescription = null;
    target.formTitle = null;
    target.formImage = null;
  }
}

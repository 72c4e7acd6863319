/*
 * Connects a SectionFieldView to the views of its inflated layout and later detaches them. The
 * constructor looks up five required views by id and assigns them to the target's fields. unbind
 * clears those fields and the stored target, so it may be called only once.
 */
package dk.lannerex.siesta.views.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class SectionFieldView_ViewBinding implements Unbinder {
  private SectionFieldView target;

  @UiThread
  public SectionFieldView_ViewBinding(SectionFieldView target) {
    this(target, target);
  }

  @UiThread
  public SectionFieldView_ViewBinding(SectionFieldView target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view has the wrong type.
    target.fieldImage = Utils.findRequiredViewAsType(source, R.id.field_image, "field 'fieldImage'", ImageView.class);
    target.fieldValue = Utils.findRequiredViewAsType(source, R.id.field_value, "field 'fieldValue'", TextView.class);
    target.fieldDescription = Utils.findRequiredViewAsType(source, R.id.field_description, "field 'fieldDescription'", TextView.class);
    target.actionButton = Utils.findRequiredView(source, R.id.action_button, "field 'actionButton'");
    target.wrapper = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionFieldView target = this.target;
    // A second unbind finds target already null and throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldImage = null;
    target.fieldValue = null;
    target.fieldDescription = null;
    target.actionButton = null;
    target.wrapper = null;
  }
}

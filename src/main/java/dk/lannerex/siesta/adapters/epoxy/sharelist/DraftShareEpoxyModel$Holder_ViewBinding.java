/*
 * Wires the views of one draft row into a DraftShareEpoxyModel.Holder. The constructor looks up
 * six views by id in the source view and stores each one on the holder; unbind later sets those
 * fields to null. findRequiredViewAsType throws if a view is missing or has the wrong type, and
 * names the holder field in its message. unbind may run only once, because the second call finds
 * target already cleared and throws.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class DraftShareEpoxyModel$Holder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; that null is what marks the bindings as
   * cleared.
   */
  private DraftShareEpoxyModel.Holder target;

  @UiThread
  public DraftShareEpoxyModel$Holder_ViewBinding(DraftShareEpoxyModel.Holder target, View source) {
    this.target = target;

    target.iconHolder = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'iconHolder'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", ImageView.class);
    target.editButton = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editButton'", ImageView.class);
    target.sharedWithCountName = Utils.findRequiredViewAsType(source, R.id.shared_with_count_name, "field 'sharedWithCountName'", TextView.class);
    target.sharedWithCompany = Utils.findRequiredViewAsType(source, R.id.shared_with_company, "field 'sharedWithCompany'", TextView.class);
    // wrapper is looked up as a plain View, so no type check applies to it.
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DraftShareEpoxyModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconHolder = null;
    target.deleteButton = null;
    target.editButton = null;
    target.sharedWithCountName = null;
    target.sharedWithCompany = null;
    target.wrapper = null;
  }
}

/*
 * Connects a CustomerAddEmailEpoxyModel.Holder to its row view. The constructor finds the text
 * view, the clickable wrapper and the selection badge inside the given view and stores them in the
 * holder's fields, and unbind later clears those fields.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class CustomerAddEmailEpoxyModel$Holder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private CustomerAddEmailEpoxyModel.Holder target;

  @UiThread
  public CustomerAddEmailEpoxyModel$Holder_ViewBinding(CustomerAddEmailEpoxyModel.Holder target,
      View source) {
    this.target = target;

    target.value = Utils.findRequiredViewAsType(source, R.id.recipient_value, "field 'value'", TextView.class);
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
    target.selectionBadge = Utils.findRequiredView(source, R.id.selection_badge, "field 'selectionBadge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddEmailEpoxyModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.wrapper = null;
    target.selectionBadge = null;
  }
}

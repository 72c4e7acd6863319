/*
 * Looks up the holder's wrapper, image and name views in an inflated row and assigns them to the
 * holder's fields. It fails at once if a required view is absent or of the wrong type. unbind
 * later nulls the same fields, so the holder stops referencing the row's views.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.selection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.omron.R;

public class CustomerSelectionItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private CustomerSelectionItemEpoxyModel.Holder target;

  @UiThread
  public CustomerSelectionItemEpoxyModel$Holder_ViewBinding(CustomerSelectionItemEpoxyModel.Holder target,
      View source) {
    this.target = target;

    target.wrapper = Utils.findRequiredView(source, R.id.wrapper, "field 'wrapper'");
    target.image = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.image, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSelectionItemEpoxyModel.Holder target = this.target;
    // A second unbind on the same binding throws here, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapper = null;
    target.image = null;
    target.name = null;
  }
}

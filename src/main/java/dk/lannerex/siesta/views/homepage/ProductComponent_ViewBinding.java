/*
 * Fills the view fields of a ProductComponent by looking each one up under a given root view, and
 * clears them again through unbind, which may run only once per binding.
 */
package dk.lannerex.siesta.views.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ProductComponent_ViewBinding implements Unbinder {
  private ProductComponent target;

  @UiThread
  public ProductComponent_ViewBinding(ProductComponent target) {
    // Uses the component itself as the root, so its own subtree must hold all three ids.
    this(target, target);
  }

  @UiThread
  public ProductComponent_ViewBinding(ProductComponent target, View source) {
    this.target = target;

    target.productName = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productName'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", ImageView.class);
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductComponent target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productName = null;
    target.productImage = null;
    target.wrapper = null;
  }
}

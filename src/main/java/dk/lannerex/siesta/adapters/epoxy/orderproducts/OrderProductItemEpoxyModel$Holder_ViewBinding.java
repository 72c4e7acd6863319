/*
 * Fills an order product Holder's seven view fields by looking up ids inside the item view, and
 * unbind sets them back to null. The binding keeps its holder until unbind, which may run only
 * once.
 */
package dk.lannerex.siesta.adapters.epoxy.orderproducts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.views.ExtendedEditText;

/**
 * Wires the Holder's view fields to views inside the given item view. unbind() reverses this.
 */
public class OrderProductItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private OrderProductItemEpoxyModel.Holder target;

  @UiThread
  public OrderProductItemEpoxyModel$Holder_ViewBinding(OrderProductItemEpoxyModel.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in source or the view has another type, so a mismatched
    // layout fails at bind time with the field's name in the message.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.orderProductImage, "field 'imageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.orderProductName, "field 'nameTextView'", TextView.class);
    target.infoTextView = Utils.findRequiredViewAsType(source, R.id.orderProductInfo, "field 'infoTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.orderProductPrice, "field 'priceTextView'", TextView.class);
    target.countEditText = Utils.findRequiredViewAsType(source, R.id.orderProductCount, "field 'countEditText'", ExtendedEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.orderProductProgressBar, "field 'progressBar'", ProgressBar.class);
    // removeButton is a plain View field, so it needs no type check.
    target.removeButton = Utils.findRequiredView(source, R.id.orderProductRemoveButton, "field 'removeButton'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderProductItemEpoxyModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind finds null and throws instead of
    // running twice.
    this.target = null;

    target.imageView = null;
    target.nameTextView = null;
    target.infoTextView = null;
    target.priceTextView = null;
    target.countEditText = null;
    target.progressBar = null;
    target.removeButton = null;
  }
}

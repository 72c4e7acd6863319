/*
 * Looks up each view an order row's holder needs inside an inflated row and stores it in the
 * holder's fields, then clears those fields again on unbind. The constructor must run before the
 * holder is used, and unbind may run only once per binding, because a second call finds no target
 * and throws.
 */
package dk.lannerex.siesta.adapters.epoxy.ordersoverview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class OrderListItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private OrderListItemEpoxyModel.Holder target;

  @UiThread
  public OrderListItemEpoxyModel$Holder_ViewBinding(OrderListItemEpoxyModel.Holder target, View source) {
    this.target = target;

    // Each lookup throws as soon as this constructor runs if the layout lacks the id or the view
    // has a different type, so every row layout must contain all six views.
    target.targetNameTextView = Utils.findRequiredViewAsType(source, R.id.targetNameTextView, "field 'targetNameTextView'", TextView.class);
    target.orderIdTextView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.orderIdTextView, "field 'orderIdTextView'", TextView.class);
    target.orderDateTextView = Utils.findRequiredViewAsType(source, R.id.orderDateTextView, "field 'orderDateTextView'", TextView.class);
    target.totalPriceTextView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.totalPriceTextView, "field 'totalPriceTextView'", TextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.statusTextView, "field 'statusTextView'", TextView.class);
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListItemEpoxyModel.Holder target = this.target;
    // The target is cleared before the fields are nulled, which marks this binding as spent so
    // that a repeated unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetNameTextView = null;
    target.orderIdTextView = null;
    target.orderDateTextView = null;
    target.totalPriceTextView = null;
    target.statusTextView = null;
    target.wrapper = null;
  }
}

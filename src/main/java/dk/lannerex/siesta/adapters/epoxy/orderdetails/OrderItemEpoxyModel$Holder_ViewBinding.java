/*
 * Connects the order item holder to the views of its inflated layout and releases them again. The
 * constructor looks up each of the five views by id under the source view and stores it, cast to
 * the field's type, into the holder. unbind nulls those fields along with the stored target, so
 * each binding can be released once.
 */
package dk.lannerex.siesta.adapters.epoxy.orderdetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.omron.R;

public class OrderItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private OrderItemEpoxyModel.Holder target;

  @UiThread
  public OrderItemEpoxyModel$Holder_ViewBinding(OrderItemEpoxyModel.Holder target, View source) {
    this.target = target;

    // Required lookups fail at once when no view with the id exists, so a layout lacking any of
    // these ids cannot be bound.
    target.skuTextView = Utils.findRequiredViewAsType(source, R.id.skuTextView, "field 'skuTextView'", TextView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.priceMultipliedByCountTextView = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.priceMultipliedByCountTextView, "field 'priceMultipliedByCountTextView'", TextView.class);
    target.totalTextView = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.totalTextView, "field 'totalTextView'", TextView.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.coverImageView, "field 'coverImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemEpoxyModel.Holder target = this.target;
    // The stored target also records whether the binding is still active, so a second unbind call
    // throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.skuTextView = null;
    target.nameTextView = null;
    target.priceMultipliedByCountTextView = null;
    target.totalTextView = null;
    target.coverImageView = null;
  }
}

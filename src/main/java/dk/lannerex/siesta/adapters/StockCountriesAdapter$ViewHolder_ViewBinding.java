/*
 * Wires the count and warehouse text fields of a StockCountriesAdapter.ViewHolder to its row
 * views, throwing during lookup if either id is missing or not a TextView, and nulls both fields
 * on unbind.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class StockCountriesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StockCountriesAdapter.ViewHolder target;

  @UiThread
  public StockCountriesAdapter$ViewHolder_ViewBinding(StockCountriesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.warehouse = Utils.findRequiredViewAsType(source, R.id.warehouse, "field 'warehouse'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockCountriesAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.count = null;
    target.warehouse = null;
  }
}

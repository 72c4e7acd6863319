/*
 * Binds each field of the search adapter's row holder to the view with the matching id inside the
 * row layout, and clears those fields again on unbind. The constructor runs once per holder, when
 * ButterKnife.bind is called from the holder's constructor, and resolves every view up front so
 * binding rows later needs no lookups. A missing or wrongly typed view fails here rather than
 * later.
 */
package dk.lannerex.siesta.views.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class StockSearchLookupAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as released.
   */
  private StockSearchLookupAdapter.ViewHolder target;

  @UiThread
  public StockSearchLookupAdapter$ViewHolder_ViewBinding(StockSearchLookupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.itemName = Utils.findRequiredViewAsType(source, R.id.stock_item_name, "field 'itemName'", TextView.class);
    target.productCover = Utils.findRequiredViewAsType(source, R.id.product_cover, "field 'productCover'", ImageView.class);
    target.skuNumber = Utils.findRequiredViewAsType(source, R.id.sku_number, "field 'skuNumber'", TextView.class);
    // Only a plain View is needed here because the adapter just attaches a click listener to it.
    target.itemWrapper = Utils.findRequiredView(source, R.id.item_wrapper, "field 'itemWrapper'");
    target.flatbedIcon = Utils.findRequiredViewAsType(source, R.id.flatbed_icon, "field 'flatbedIcon'", ImageView.class);
    target.stockStatusText = Utils.findRequiredViewAsType(source, R.id.stock_status_text, "field 'stockStatusText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockSearchLookupAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    target.productCover = null;
    target.skuNumber = null;
    target.itemWrapper = null;
    target.flatbedIcon = null;
    target.stockStatusText = null;
  }
}

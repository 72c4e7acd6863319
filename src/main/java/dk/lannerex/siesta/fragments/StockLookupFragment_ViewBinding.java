/*
 * Connects a StockLookupFragment to the views of its inflated layout and later disconnects it. The
 * constructor looks up each view by its resource id inside the given root and stores it in the
 * matching fragment field, so the fragment must expose those fields to this package. unbind then
 * clears every field, so the fragment no longer holds the view tree. One instance serves exactly
 * one bind and one unbind, and the target reference doubles as the flag that says whether the
 * bindings are still live.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.views.stock.StockLookupAutoCompleteSearch;

public class StockLookupFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private StockLookupFragment target;

  @UiThread
  public StockLookupFragment_ViewBinding(StockLookupFragment target, View source) {
    this.target = target;

    target.autoCompleteSearch = Utils.findRequiredViewAsType(source, R.id.auto_search, "field 'autoCompleteSearch'", StockLookupAutoCompleteSearch.class);
    // Fields bound with findRequiredView, like this one and the last three, stay a plain View. No
    // type check is done, so any view class with that id is accepted.
    target.lookupWrapper = Utils.findRequiredView(source, R.id.lookup_wrapper, "field 'lookupWrapper'");
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name_text_view, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price_text_view, "field 'productPrice'", TextView.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.product_image, "field 'productImage'", ImageView.class);
    target.dollyIcon = Utils.findRequiredViewAsType(source, R.id.dolly_image, "field 'dollyIcon'", ImageView.class);
    target.stockLevelLabel = Utils.findRequiredViewAsType(source, R.id.stock_level_label, "field 'stockLevelLabel'", TextView.class);
    target.cubeIcon = Utils.findRequiredViewAsType(source, R.id.cube_icon, "field 'cubeIcon'", ImageView.class);
    target.productSkuTextView = Utils.findRequiredViewAsType(source, R.id.product_sku_text_view, "field 'productSkuTextView'", TextView.class);
    target.productSkuLabel = Utils.findRequiredViewAsType(source, R.id.product_sku_label_text_view, "field 'productSkuLabel'", TextView.class);
    target.tagIcon = Utils.findRequiredViewAsType(source, R.id.tag_icon, "field 'tagIcon'", ImageView.class);
    target.productCategoryTextView = Utils.findRequiredViewAsType(source, R.id.product_category_text_view, "field 'productCategoryTextView'", TextView.class);
    target.productCategoryLabel = Utils.findRequiredViewAsType(source, R.id.product_category_label_text_view, "field 'productCategoryLabel'", TextView.class);
    target.productDetailsLabel = Utils.findRequiredViewAsType(source, R.id.product_details_label_text_view, "field 'productDetailsLabel'", TextView.class);
    target.metadataWrapper = Utils.findRequiredViewAsType(source, R.id.metadata_wrapper, "field 'metadataWrapper'", LinearLayout.class);
    target.productDescriptionLabel = Utils.findRequiredViewAsType(source, R.id.product_description_label_text_view, "field 'productDescriptionLabel'", TextView.class);
    // Only the list widget is bound here; this binding sets neither its layout manager nor its
    // adapter.
    target.stockCountriesRecyclerView = Utils.findRequiredViewAsType(source, R.id.stock_countries_recycler_view, "field 'stockCountriesRecyclerView'", RecyclerView.class);
    target.waitingForStockDollyProgressbar = Utils.findRequiredViewAsType(source, R.id.waiting_for_stock_dolly_progressbar, "field 'waitingForStockDollyProgressbar'", ProgressBar.class);
    target.detailsWrapper = Utils.findRequiredViewAsType(source, R.id.details_wrapper, "field 'detailsWrapper'", ViewGroup.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.product_description_text_view, "field 'descriptionTextView'", TextView.class);
    target.descriptionWrapper = Utils.findRequiredViewAsType(source, R.id.description_wrapper, "field 'descriptionWrapper'", ViewGroup.class);
    target.showEntireDescriptionButtonText = Utils.findRequiredViewAsType(source, R.id.show_entire_description_button_text, "field 'showEntireDescriptionButtonText'", TextView.class);
    target.showEntireDescriptionButton = Utils.findRequiredView(source, R.id.show_entire_description_button, "field 'showEntireDescriptionButton'");
    target.initialImageWrapper = Utils.findRequiredView(source, R.id.initial_image_wrapper, "field 'initialImageWrapper'");
    target.noImageLabel = Utils.findRequiredView(source, R.id.no_image_label, "field 'noImageLabel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first, so the instance field can be cleared before the
    // fragment fields are nulled.
    StockLookupFragment target = this.target;
    // A second call finds the target already null and fails, so callers must unbind exactly once
    // per bind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, and fragment code that dereferences them
    // after unbind would throw NullPointerException.
    target.autoCompleteSearch = null;
    target.lookupWrapper = null;
    target.productName = null;
    target.productPrice = null;
    target.productImage = null;
    target.dollyIcon = null;
    target.stockLevelLabel = null;
    target.cubeIcon = null;
    target.productSkuTextView = null;
    target.productSkuLabel = null;
    target.tagIcon = null;
    target.productCategoryTextView = null;
    target.productCategoryLabel = null;
    target.productDetailsLabel = null;
    target.metadataWrapper = null;
    target.productDescriptionLabel = null;
    target.stockCountriesRecyclerView = null;
    target.waitingForStockDollyProgressbar = null;
    target.detailsWrapper = null;
    target.descriptionTextView = null;
    target.descriptionWrapper = null;
    target.showEntireDescriptionButtonText = null;
    target.showEntireDescriptionButton = null;
    target.initialImageWrapper = null;
    target.noImageLabel = null;
  }
}

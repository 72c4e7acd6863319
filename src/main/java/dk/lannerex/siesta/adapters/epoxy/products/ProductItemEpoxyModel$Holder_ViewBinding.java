/*
 * Looks up each of the sixteen views that a product row's Holder needs from the inflated row view,
 * stores them on that Holder, and clears them again on unbind. The constructor resolves every id
 * through ButterKnife's Utils. Its required lookups throw an error naming the field when a view is
 * missing or has the wrong type, so a mismatched layout fails as soon as the row is bound. unbind
 * may run only once per binding, and a second call throws.
 */
package dk.lannerex.siesta.adapters.epoxy.products;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.views.cartspinner.CartSpinnerView;

public class ProductItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  /**
   * Holds the Holder that is being filled. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private ProductItemEpoxyModel.Holder target;

  @UiThread
  public ProductItemEpoxyModel$Holder_ViewBinding(ProductItemEpoxyModel.Holder target,
      View source) {
    this.target = target;

    // The typed lookups cast the found view to the given class. The plain findRequiredView calls
    // further down return a bare View.
    target.productImageView = Utils.findRequiredViewAsType(source, R.id.productImageView, "field 'productImageView'", ImageView.class);
    target.productClickableOverlay = Utils.findRequiredView(source, R.id.productClickableOverlay, "field 'productClickableOverlay'");
    target.shareButtonIcon = Utils.findRequiredViewAsType(source, R.id.shareButtonIcon, "field 'shareButtonIcon'", ImageView.class);
    target.shareButtonWrapper = Utils.findRequiredViewAsType(source, R.id.shareButtonWrapper, "field 'shareButtonWrapper'", CardView.class);
    target.skuTextView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.skuTextView, "field 'skuTextView'", TextView.class);
    target.manufacturerTextView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.manufacturerTextView, "field 'manufacturerTextView'", TextView.class);
    target.productNameTextView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.productNameTextView, "field 'productNameTextView'", TextView.class);
    target.priceFormattedTextView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.priceFormattedTextView, "field 'priceFormattedTextView'", TextView.class);
    target.cartSpinnerView = Utils.findRequiredViewAsType(source, R.id.cartSpinnerView, "field 'cartSpinnerView'", CartSpinnerView.class);
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
    target.mainWrapper = Utils.findRequiredView(source, R.id.mainWrapper, "field 'mainWrapper'");
    target.placeholderWrapper = Utils.findRequiredView(source, R.id.placeholderWrapper, "field 'placeholderWrapper'");
    target.productImageViewWrapper = Utils.findRequiredView(source, R.id.productImageViewWrapper, "field 'productImageViewWrapper'");
    target.productImageSeparator = Utils.findRequiredView(source, R.id.productImageSeparator, "field 'productImageSeparator'");
    target.productInfoWrapper = Utils.findRequiredView(source, R.id.productInfoWrapper, "field 'productInfoWrapper'");
    target.spacer = Utils.findRequiredView(source, R.id.spacer, "field 'spacer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled first, which marks the binding as cleared
    // before the view references are dropped.
    ProductItemEpoxyModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the Holder outlive its row view without keeping that view
    // tree reachable.
    target.productImageView = null;
    target.productClickableOverlay = null;
    target.shareButtonIcon = null;
    target.shareButtonWrapper = null;
    target.skuTextView = null;
    target.manufacturerTextView = null;
    target.productNameTextView = null;
    target.priceFormattedTextView = null;
    target.cartSpinnerView = null;
    target.wrapper = null;
    target.mainWrapper = null;
    target.placeholderWrapper = null;
    target.productImageViewWrapper = null;
    target.productImageSeparator = null;
    target.productInfoWrapper = null;
    target.spacer = null;
  }
}

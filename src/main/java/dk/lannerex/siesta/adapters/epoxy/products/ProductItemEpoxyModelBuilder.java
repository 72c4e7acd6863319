package dk.lannerex.siesta.adapters.epoxy.products;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import dk.lannerex.siesta.interfaces.PaginationListener;

/**
 * A builder interface to ease building an EpoxyModel for this class.
 */
@SuppressWarnings({ "unchecked", "WeakerAccess" })
public interface ProductItemEpoxyModelBuilder {
  /**
   * Add a key to uniquely identify this model, or identifies a group of models for the purposes of grouping notify operations.
   */
  ProductItemEpoxyModelBuilder id(long id);

  /**
   * Add a key to uniquely identify this model, or identifies a group of models for the purposes of grouping notify operations.
   */
  ProductItemEpoxyModelBuilder id(long id1, long id2);

  /**
   * Add a key to uniquely identify this model, or identifies a group of models for the purposes of grouping notify operations.
   */
  ProductItemEpoxyModelBuilder id(@Nullable CharSequence key);

  /**
   * Add a key to uniquely identify this model, or identifies a group of models for the purposes of grouping notify operations.
   */
  ProductItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Add a key to uniquely identify this model, or identifies a group of models for the purposes of grouping notify operations.
   */
  ProductItemEpoxyModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  /**
   * Add a key to uniquely identify this model, or identifies a group of models for the purposes of grouping notify operations.
   */
  ProductItemEpoxyModelBuilder id(@Nullable Number... ids);

  // Replaces the layout resource given by the model class annotation for this model only.
  ProductItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  // Stored on the model; bind never reads it.
  ProductItemEpoxyModelBuilder paginationListener(PaginationListener paginationListener);

  ProductItemEpoxyModelBuilder productName(String productName);

  ProductItemEpoxyModelBuilder productManufacturer(String productManufacturer);

  ProductItemEpoxyModelBuilder productSku(String productSku);

  ProductItemEpoxyModelBuilder priceFormatted(String priceFormatted);

  ProductItemEpoxyModelBuilder productImage(String productImage);

  // Every Boolean setter must be given a non-null value before the model is bound, since bind
  // unboxes them.
  ProductItemEpoxyModelBuilder addingToCart(Boolean addingToCart);

  ProductItemEpoxyModelBuilder canBuy(Boolean canBuy);

  ProductItemEpoxyModelBuilder canShare(Boolean canShare);

  ProductItemEpoxyModelBuilder isPlaceholder(Boolean isPlaceholder);

  // The same listener receives share, cart add and overlay clicks.
  ProductItemEpoxyModelBuilder listener(View.OnClickListener listener);

  // Model-aware form of the click listener; it is meant to take the place of the plain listener
  // rather than add a second one.
  ProductItemEpoxyModelBuilder listener(OnModelClickListener<ProductItemEpoxyModel_, ProductItemEpoxyModel.Holder> clickListener);

  ProductItemEpoxyModelBuilder onBind(OnModelBoundListener<ProductItemEpoxyModel_, ProductItemEpoxyModel.Holder> onModelBoundListener);

  ProductItemEpoxyModelBuilder onUnbind(OnModelUnboundListener<ProductItemEpoxyModel_, ProductItemEpoxyModel.Holder> onModelUnboundListener);

  // Lets the model give its own span size in a grid layout; null leaves the default span.
  ProductItemEpoxyModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}

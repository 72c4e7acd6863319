package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * A builder interface for a model of type ProductItemLabelRow
 */
public interface ProductItemLabelRowModelBuilder {
  /**
   * @param key The key used as the model id.
   */
  ProductItemLabelRowModelBuilder id(@Nullable CharSequence key);

  /**
   * Sets the model id from several keys.
   *
   * @param key The first key.
   * @param otherKeys Further keys combined with the first one.
   */
  ProductItemLabelRowModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  /**
   * Sets the model id from a key and a number.
   *
   * @param key The first key.
   * @param secondaryKey A second key combined with the first one.
   */
  ProductItemLabelRowModelBuilder id(@Nullable CharSequence key, long secondaryKey);

  /**
   * Sets the model id.
   *
   * @param id A 64 bit id to represent this model.
   */
  ProductItemLabelRowModelBuilder id(long id);

  /**
   * Sets the model id from two numbers.
   *
   * @param id1 The first number.
   * @param id2 The second number.
   */
  ProductItemLabelRowModelBuilder id(long id1, long id2);

  /**
   * Sets the model id from several numbers.
   *
   * @param ids The numbers the id is built from.
   */
  ProductItemLabelRowModelBuilder id(@Nullable Number... ids);

  /**
   * Register a listener to be called when a model is bound to a view.
   */
  ProductItemLabelRowModelBuilder onBind(OnModelBoundListener<ProductItemLabelRowModel_, ProductItemLabelRow> listener);

  /**
   * Register a listener that will be called when a model is unbound from a view.
   */
  ProductItemLabelRowModelBuilder onUnbind(OnModelUnboundListener<ProductItemLabelRowModel_, ProductItemLabelRow> listener);

  /**
   * Set an override for the span size that is returned by getSpanSize.
   */
  ProductItemLabelRowModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}

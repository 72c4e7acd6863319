/*
 * Declares the fluent setters for configuring a CustomerAddEmailEpoxyModel, and
 * CustomerAddEmailEpoxyModel_ supplies their implementations. Each setter returns the builder so
 * calls can be chained.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface CustomerAddEmailEpoxyModelBuilder {
  /**
   * Callback run after the model is bound to a holder.
   */
  CustomerAddEmailEpoxyModelBuilder onBind(
      OnModelBoundListener<CustomerAddEmailEpoxyModel_, CustomerAddEmailEpoxyModel.Holder> listener);

  CustomerAddEmailEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<CustomerAddEmailEpoxyModel_, CustomerAddEmailEpoxyModel.Holder> listener);

  CustomerAddEmailEpoxyModelBuilder query(String query);

  /**
   * Takes a model-aware click listener. It and the View.OnClickListener overload write the same
   * attribute, so whichever is called later wins.
   */
  CustomerAddEmailEpoxyModelBuilder listener(
      OnModelClickListener<CustomerAddEmailEpoxyModel_, CustomerAddEmailEpoxyModel.Holder> listener);

  CustomerAddEmailEpoxyModelBuilder listener(View.OnClickListener listener);

  CustomerAddEmailEpoxyModelBuilder selected(boolean selected);

  /**
   * The id overloads give the row a stable identity built from numbers, text keys or both.
   */
  CustomerAddEmailEpoxyModelBuilder id(long id);

  CustomerAddEmailEpoxyModelBuilder id(@Nullable Number... ids);

  CustomerAddEmailEpoxyModelBuilder id(long id, long additionalId);

  CustomerAddEmailEpoxyModelBuilder id(@Nullable CharSequence id);

  CustomerAddEmailEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  CustomerAddEmailEpoxyModelBuilder id(@Nullable CharSequence key,
      @Nullable CharSequence... additionalKeys);

  CustomerAddEmailEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Callback that can change how many grid spans the row occupies.
   */
  CustomerAddEmailEpoxyModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}

/*
 * Declares the chained setters for configuring a CustomerSearchResultEpoxyModel. Each setter
 * returns the builder so configuration calls can follow one another.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface CustomerSearchResultEpoxyModelBuilder {
  /**
   * Callback run after a holder is bound, receiving the model and the holder.
   */
  CustomerSearchResultEpoxyModelBuilder onBind(
      OnModelBoundListener<CustomerSearchResultEpoxyModel_, CustomerSearchResultEpoxyModel.Holder> listener);

  CustomerSearchResultEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<CustomerSearchResultEpoxyModel_, CustomerSearchResultEpoxyModel.Holder> listener);

  /**
   * Model-aware click listener, offered as an alternative to the plain View.OnClickListener below.
   */
  CustomerSearchResultEpoxyModelBuilder listener(
      OnModelClickListener<CustomerSearchResultEpoxyModel_, CustomerSearchResultEpoxyModel.Holder> listener);

  CustomerSearchResultEpoxyModelBuilder listener(View.OnClickListener listener);

  CustomerSearchResultEpoxyModelBuilder customerName(String customerName);

  CustomerSearchResultEpoxyModelBuilder customerEmail(String customerEmail);

  /**
   * Image address handed to the avatar loader when the row is bound.
   */
  CustomerSearchResultEpoxyModelBuilder customerImageUri(String customerImageUri);

  /**
   * Chooses between the selected and unselected styling of the row.
   */
  CustomerSearchResultEpoxyModelBuilder isSelected(boolean isSelected);

  CustomerSearchResultEpoxyModelBuilder id(long id);

  /**
   * Builds the id from several numbers at once.
   */
  CustomerSearchResultEpoxyModelBuilder id(@Nullable Number... ids);

  CustomerSearchResultEpoxyModelBuilder id(long id, long additionalId);

  CustomerSearchResultEpoxyModelBuilder id(@Nullable CharSequence id);

  CustomerSearchResultEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  CustomerSearchResultEpoxyModelBuilder id(@Nullable CharSequence key,
      @Nullable CharSequence... additionalKeys);

  /**
   * Replaces the layout used for this model.
   */
  CustomerSearchResultEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Callback that can change how many grid spans the row occupies.
   */
  CustomerSearchResultEpoxyModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}

/*
 * Lists the chainable setters of the fetch row model. Each returns the builder, so calls can be
 * strung together before the model is added to a controller.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * Builder for the prop-less FetchingView model; it only offers ids, bind and unbind
 * listeners and a span override.
 */
public interface FetchingViewModelBuilder {
  /**
   * The id overloads give the row a stable identity from a number, two numbers, a number array, a
   * key, several keys, or a key plus a number.
   */
  FetchingViewModelBuilder id(long id);

  FetchingViewModelBuilder id(@Nullable Number... ids);

  FetchingViewModelBuilder id(long id1, long id2);

  FetchingViewModelBuilder id(@Nullable CharSequence key);

  FetchingViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  FetchingViewModelBuilder id(@Nullable CharSequence key, long id);

  FetchingViewModelBuilder onBind(
      OnModelBoundListener<FetchingViewModel_, FetchingView> listener);

  FetchingViewModelBuilder onUnbind(
      OnModelUnboundListener<FetchingViewModel_, FetchingView> listener);

  /**
   * A null callback is allowed.
   */
  FetchingViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}

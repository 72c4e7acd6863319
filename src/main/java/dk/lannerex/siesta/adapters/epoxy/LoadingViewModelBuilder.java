/*
 * Each setter returns the builder, so calls can be chained before the model is added to a
 * controller. The listener types tie callbacks to LoadingViewModel_ and LoadingView.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * Builder for the prop-less LoadingView model; it only offers ids, bind and unbind
 * listeners and a span override.
 */
public interface LoadingViewModelBuilder {
  /**
   * The id overloads accept one or two numbers, a number array, a key, several keys, or a key with
   * a number.
   */
  LoadingViewModelBuilder id(long id);

  LoadingViewModelBuilder id(@Nullable Number... ids);

  LoadingViewModelBuilder id(long id1, long id2);

  LoadingViewModelBuilder id(@Nullable CharSequence key);

  LoadingViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  LoadingViewModelBuilder id(@Nullable CharSequence key, long id);

  LoadingViewModelBuilder onBind(
      OnModelBoundListener<LoadingViewModel_, LoadingView> listener);

  LoadingViewModelBuilder onUnbind(
      OnModelUnboundListener<LoadingViewModel_, LoadingView> listener);

  /**
   * A null callback is allowed.
   */
  LoadingViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}

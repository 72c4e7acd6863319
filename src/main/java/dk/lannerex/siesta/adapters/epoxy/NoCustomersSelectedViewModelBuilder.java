/*
 * Fluent interface for configuring a NoCustomersSelectedView model; every method returns the
 * builder so calls chain. It offers only identity, bound and unbound listeners and a span-size
 * override, because the view takes no properties.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface NoCustomersSelectedViewModelBuilder {
  NoCustomersSelectedViewModelBuilder id(long id);

  NoCustomersSelectedViewModelBuilder id(@Nullable Number... ids);

  NoCustomersSelectedViewModelBuilder id(long id1, long id2);

  NoCustomersSelectedViewModelBuilder id(@Nullable CharSequence key);

  NoCustomersSelectedViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  NoCustomersSelectedViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * The listener is typed to the concrete model and view classes, so the callback receives both
   * without casts.
   */
  NoCustomersSelectedViewModelBuilder onBind(
      OnModelBoundListener<NoCustomersSelectedViewModel_, NoCustomersSelectedView> listener);

  NoCustomersSelectedViewModelBuilder onUnbind(
      OnModelUnboundListener<NoCustomersSelectedViewModel_, NoCustomersSelectedView> listener);

  NoCustomersSelectedViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}

/*
 * Chaining setter contract for the draft share row model, implemented by DraftShareEpoxyModel_.
 * Every method returns the builder so calls can be chained. One listener overload takes a
 * model-aware click listener and the other takes a plain view listener.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface DraftShareEpoxyModelBuilder {
  DraftShareEpoxyModelBuilder id(long id);

  DraftShareEpoxyModelBuilder id(@Nullable Number... ids);

  DraftShareEpoxyModelBuilder id(long key1, long key2);

  DraftShareEpoxyModelBuilder id(@Nullable CharSequence key);

  DraftShareEpoxyModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  DraftShareEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  DraftShareEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  /**
   * Bind and unbind callbacks are typed to the concrete model and its Holder, so they receive
   * both.
   */
  DraftShareEpoxyModelBuilder onBind(OnModelBoundListener<DraftShareEpoxyModel_, DraftShareEpoxyModel.Holder> listener);

  DraftShareEpoxyModelBuilder onUnbind(OnModelUnboundListener<DraftShareEpoxyModel_, DraftShareEpoxyModel.Holder> listener);

  DraftShareEpoxyModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  DraftShareEpoxyModelBuilder contentCount(int contentCount);

  DraftShareEpoxyModelBuilder listener(
      @Nullable OnModelClickListener<DraftShareEpoxyModel_, DraftShareEpoxyModel.Holder> listener);

  DraftShareEpoxyModelBuilder listener(View.OnClickListener listener);
}

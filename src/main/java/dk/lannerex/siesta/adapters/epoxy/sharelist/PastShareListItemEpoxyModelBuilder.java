/*
 * Lists the chainable setters a controller uses to configure a past-share row; each returns the
 * builder so calls chain. It covers the id overloads, layout and span overrides, bind and unbind
 * callbacks, and the row's own attributes. Click and long-click listeners each come in two forms:
 * a plain view listener, or a model listener that is also handed the model.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelLongClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * Chainable setters for a past-share row.
 */
public interface PastShareListItemEpoxyModelBuilder {
  /**
   * Rows built in one pass need distinct ids; the overloads derive one from a long, several
   * numbers, a string or a mix.
   */
  PastShareListItemEpoxyModelBuilder id(long id);

  PastShareListItemEpoxyModelBuilder id(@Nullable Number... ids);

  PastShareListItemEpoxyModelBuilder id(long key1, long key2);

  PastShareListItemEpoxyModelBuilder id(@Nullable CharSequence key);

  PastShareListItemEpoxyModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  PastShareListItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  PastShareListItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  PastShareListItemEpoxyModelBuilder onBind(OnModelBoundListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> listener);

  PastShareListItemEpoxyModelBuilder onUnbind(OnModelUnboundListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> listener);

  PastShareListItemEpoxyModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  PastShareListItemEpoxyModelBuilder recipient(String recipient);

  /**
   * Total recipients, including the one passed to recipient; the row names the others only as a
   * number.
   */
  PastShareListItemEpoxyModelBuilder recipientCount(int recipientCount);

  PastShareListItemEpoxyModelBuilder company(String company);

  PastShareListItemEpoxyModelBuilder createdAt(String createdAt);

  PastShareListItemEpoxyModelBuilder totalFiles(int totalFiles);

  PastShareListItemEpoxyModelBuilder listener(
      @Nullable OnModelClickListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> listener);

  PastShareListItemEpoxyModelBuilder listener(View.OnClickListener listener);

  PastShareListItemEpoxyModelBuilder longClickListener(
      @Nullable OnModelLongClickListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> longClickListener);

  PastShareListItemEpoxyModelBuilder longClickListener(View.OnLongClickListener longClickListener);
}

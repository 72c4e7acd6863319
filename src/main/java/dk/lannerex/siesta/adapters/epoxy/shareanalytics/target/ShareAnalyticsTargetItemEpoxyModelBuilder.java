/*
 * Declares the chained setters a caller uses to fill a target row model before adding it to a
 * controller, each returning the builder so calls can be strung together. It covers the id
 * overloads, layout and span size, the four row attributes, two click listener forms and bind and
 * unbind listeners.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.target;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface ShareAnalyticsTargetItemEpoxyModelBuilder {
  /**
   * The id overloads fold their arguments into one model id; the controller uses id(type, email),
   * so each type and email pair must be unique.
   */
  ShareAnalyticsTargetItemEpoxyModelBuilder id(long id);

  ShareAnalyticsTargetItemEpoxyModelBuilder id(long id1, long id2);

  ShareAnalyticsTargetItemEpoxyModelBuilder id(@Nullable CharSequence key);

  ShareAnalyticsTargetItemEpoxyModelBuilder id(@Nullable CharSequence key1,
      @Nullable CharSequence... keys);

  ShareAnalyticsTargetItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  ShareAnalyticsTargetItemEpoxyModelBuilder id(@Nullable Number... ids);

  ShareAnalyticsTargetItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  ShareAnalyticsTargetItemEpoxyModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  ShareAnalyticsTargetItemEpoxyModelBuilder firstRow(String firstRow);

  ShareAnalyticsTargetItemEpoxyModelBuilder secondRow(String secondRow);

  /**
   * A Boolean that bind unboxes, so it must not be left null.
   */
  ShareAnalyticsTargetItemEpoxyModelBuilder enabled(Boolean enabled);

  /**
   * bind only knows "CUSTOMER" and "EMAIL" when choosing an icon.
   */
  ShareAnalyticsTargetItemEpoxyModelBuilder type(String type);

  /**
   * The model-aware form is wrapped into a plain click listener; both forms set the same
   * attribute, so the last one set wins.
   */
  ShareAnalyticsTargetItemEpoxyModelBuilder listener(
      OnModelClickListener<ShareAnalyticsTargetItemEpoxyModel_, ShareAnalyticsTargetItemEpoxyModel.Holder> listener);

  ShareAnalyticsTargetItemEpoxyModelBuilder listener(
      View.OnClickListener listener);

  /**
   * Only whether this listener is set counts when models are compared.
   */
  ShareAnalyticsTargetItemEpoxyModelBuilder onBind(
      OnModelBoundListener<ShareAnalyticsTargetItemEpoxyModel_, ShareAnalyticsTargetItemEpoxyModel.Holder> onModelBoundListener);

  ShareAnalyticsTargetItemEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<ShareAnalyticsTargetItemEpoxyModel_, ShareAnalyticsTargetItemEpoxyModel.Holder> onModelUnboundListener);
}

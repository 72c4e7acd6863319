/*
 * Declares the fluent setters for a content item model: the id forms, layout, span size, name,
 * image and type, and the bind and unbind callbacks. Each one returns the builder, so calls chain
 * in any order, as the controller does before addTo.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.content.reshares;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface ShareAnalyticsContentItemEpoxyModelBuilder {
  /**
   * The six id overloads give different ways to set the model id. The controller shown uses the
   * key-plus-keys form with the type and item id.
   */
  ShareAnalyticsContentItemEpoxyModelBuilder id(long id);

  ShareAnalyticsContentItemEpoxyModelBuilder id(@Nullable Number... ids);

  ShareAnalyticsContentItemEpoxyModelBuilder id(long id1, long id2);

  ShareAnalyticsContentItemEpoxyModelBuilder id(@Nullable CharSequence key);

  ShareAnalyticsContentItemEpoxyModelBuilder id(@Nullable CharSequence key,
      @Nullable CharSequence... keys);

  ShareAnalyticsContentItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  ShareAnalyticsContentItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  ShareAnalyticsContentItemEpoxyModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ShareAnalyticsContentItemEpoxyModelBuilder name(String name);

  ShareAnalyticsContentItemEpoxyModelBuilder image(String image);

  /**
   * The value set here drives both switches in bind, so it should be one of the strings they match
   * or fall to the unknown icon and label.
   */
  ShareAnalyticsContentItemEpoxyModelBuilder type(String type);

  /**
   * The callback types name ShareAnalyticsContentItemEpoxyModel_ and its Holder, so a listener
   * gets the concrete model and its bound views.
   */
  ShareAnalyticsContentItemEpoxyModelBuilder onBind(
      OnModelBoundListener<ShareAnalyticsContentItemEpoxyModel_, ShareAnalyticsContentItemEpoxyModel.Holder> listener);

  ShareAnalyticsContentItemEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<ShareAnalyticsContentItemEpoxyModel_, ShareAnalyticsContentItemEpoxyModel.Holder> listener);
}

/*
 * Sets up a reshare row model, with each method returning the builder so calls can be chained. The
 * id overloads build the row's key from longs, numbers, char sequences or mixes of them; the
 * controller passes the email as a CharSequence. Click handling comes in two forms: a plain view
 * click listener, or a model click listener that also receives the model, parent view, clicked
 * view and position, which is the four-argument form the controller's lambda fits.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.reshares;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface ShareAnalyticsResharesItemEpoxyModelBuilder {
  /**
   * Registers a callback that runs after each bind and a separate one for after each unbind.
   */
  ShareAnalyticsResharesItemEpoxyModelBuilder onBind(
      OnModelBoundListener<ShareAnalyticsResharesItemEpoxyModel_, ShareAnalyticsResharesItemEpoxyModel.Holder> onModelBoundListener);

  ShareAnalyticsResharesItemEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<ShareAnalyticsResharesItemEpoxyModel_, ShareAnalyticsResharesItemEpoxyModel.Holder> onModelUnboundListener);

  ShareAnalyticsResharesItemEpoxyModelBuilder id(long id);

  ShareAnalyticsResharesItemEpoxyModelBuilder id(@Nullable Number... ids);

  ShareAnalyticsResharesItemEpoxyModelBuilder id(long key1, long key2);

  ShareAnalyticsResharesItemEpoxyModelBuilder id(@Nullable CharSequence key);

  ShareAnalyticsResharesItemEpoxyModelBuilder id(@Nullable CharSequence key1,
      @Nullable CharSequence... keys2);

  ShareAnalyticsResharesItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  ShareAnalyticsResharesItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  ShareAnalyticsResharesItemEpoxyModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback);

  /**
   * Sets the click listener that bind attaches to the activity button.
   */
  ShareAnalyticsResharesItemEpoxyModelBuilder listener(View.OnClickListener listener);

  ShareAnalyticsResharesItemEpoxyModelBuilder email(String email);

  /**
   * A Boolean object, but it must not be null by bind time.
   */
  ShareAnalyticsResharesItemEpoxyModelBuilder enabled(Boolean enabled);

  /**
   * This form also receives the model and position; the controller uses it to send the email on
   * each click.
   */
  ShareAnalyticsResharesItemEpoxyModelBuilder listener(
      OnModelClickListener<ShareAnalyticsResharesItemEpoxyModel_, ShareAnalyticsResharesItemEpoxyModel.Holder> listener);
}

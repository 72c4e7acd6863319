/*
 * Fluent interface for configuring a NoContentView model; every method returns the builder so
 * calls chain, and NoContentViewModel_ implements it. The id overloads set the model's identity.
 * The color and drawable methods take resource ids, where 0 selects the view's default. The
 * description overloads set the text as literal text, a string resource, a formatted string
 * resource or a plural resource.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface NoContentViewModelBuilder {
  NoContentViewModelBuilder id(long id);

  NoContentViewModelBuilder id(@Nullable Number... ids);

  NoContentViewModelBuilder id(long id1, long id2);

  NoContentViewModelBuilder id(@Nullable CharSequence key);

  NoContentViewModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  NoContentViewModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Passing 0 makes NoContentView use siestaDarkBlue instead.
   */
  NoContentViewModelBuilder color(@ColorRes int color);

  NoContentViewModelBuilder drawable(@DrawableRes int drawable);

  /**
   * Any one of the four description overloads satisfies the requirement that
   * NoContentViewModel_.addTo checks.
   */
  NoContentViewModelBuilder description(@NonNull CharSequence description);

  NoContentViewModelBuilder description(@StringRes int descriptionRes);

  NoContentViewModelBuilder description(@StringRes int descriptionRes, Object... descriptionArgs);

  /**
   * The quantity selects the plural form, and the trailing arguments fill its format placeholders.
   */
  NoContentViewModelBuilder descriptionQuantityRes(@PluralsRes int descriptionRes, int quantity,
      Object... descriptionArgs);

  NoContentViewModelBuilder onBind(
      OnModelBoundListener<NoContentViewModel_, NoContentView> listener);

  NoContentViewModelBuilder onUnbind(
      OnModelUnboundListener<NoContentViewModel_, NoContentView> listener);

  NoContentViewModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback);
}

package dk.lannerex.siesta.adapters.epoxy.downloads;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * Fluent setter contract for building a download row model. It is implemented by
 * DownloadListItemEpoxyModel_, whose methods each set a value and return the same object, so calls
 * can be chained before the model is added to a controller.
 */
public interface DownloadListItemEpoxyModelBuilder {
  DownloadListItemEpoxyModelBuilder id(long id);

  DownloadListItemEpoxyModelBuilder id(long id1, long id2);

  DownloadListItemEpoxyModelBuilder id(@Nullable CharSequence key);

  DownloadListItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

  /**
   * Combines a first key with any further keys into one model id.
   */
  DownloadListItemEpoxyModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys);

  DownloadListItemEpoxyModelBuilder id(@Nullable Number... ids);

  /**
   * Overrides the layout resource, which otherwise defaults to the download item layout.
   */
  DownloadListItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

  DownloadListItemEpoxyModelBuilder spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * The listener runs after each bind and receives the concrete model, holder and position.
   */
  DownloadListItemEpoxyModelBuilder onBind(
      OnModelBoundListener<DownloadListItemEpoxyModel_, DownloadListItemEpoxyModel.Holder> onModelBoundListener
  );

  DownloadListItemEpoxyModelBuilder onUnbind(
      OnModelUnboundListener<DownloadListItemEpoxyModel_, DownloadListItemEpoxyModel.Holder> onModelUnboundListener
  );

  /**
   * Values above 0 give a determinate bar, and 0 gives an indeterminate one, though the bar is
   * shown only when downloadInProgress is true.
   */
  DownloadListItemEpoxyModelBuilder downloadProgress(int downloadProgress);

  DownloadListItemEpoxyModelBuilder downloadInProgress(boolean downloadInProgress);

  DownloadListItemEpoxyModelBuilder downloadTitle(String downloadTitle);

  DownloadListItemEpoxyModelBuilder imageUrl(String imageUrl);

  /**
   * This form receives the model and holder on click. The implementation wraps it into a plain
   * View listener stored in the same field as the overload below, so whichever is called last
   * wins.
   */
  DownloadListItemEpoxyModelBuilder listener(OnModelClickListener<DownloadListItemEpoxyModel_, DownloadListItemEpoxyModel.Holder> listener);

  DownloadListItemEpoxyModelBuilder listener(View.OnClickListener listener);
}

/*
 * Lists the chainable setters a controller uses to configure a queued-share row, each returning
 * the builder: id overloads, layout and span overrides, bind and unbind callbacks, recipient data,
 * status and the sync button's click listener.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

/**
 * Chainable setters for a queued-share row.
 */
public interface ShareToSyncModelBuilder {
  ShareToSyncModelBuilder id(long id);

  ShareToSyncModelBuilder id(@Nullable Number... ids);

  ShareToSyncModelBuilder id(long key1, long key2);

  ShareToSyncModelBuilder id(@Nullable CharSequence key);

  ShareToSyncModelBuilder id(@Nullable CharSequence key1, @Nullable CharSequence... keys);

  ShareToSyncModelBuilder id(@Nullable CharSequence key, long id);

  ShareToSyncModelBuilder layout(@LayoutRes int layoutRes);

  ShareToSyncModelBuilder onBind(OnModelBoundListener<ShareToSyncModel_, ShareToSyncModel.Holder> listener);

  ShareToSyncModelBuilder onUnbind(OnModelUnboundListener<ShareToSyncModel_, ShareToSyncModel.Holder> listener);

  ShareToSyncModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  ShareToSyncModelBuilder recipient(String recipient);

  /**
   * Total recipients, including the one passed to recipient.
   */
  ShareToSyncModelBuilder recipientCount(int recipientCount);

  /**
   * WAITING, SYNCHRONIZING or ERROR.
   */
  ShareToSyncModelBuilder status(String status);

  /**
   * Null clears the sync button's listener; the model-aware form is also handed the model.
   */
  ShareToSyncModelBuilder listener(
      @Nullable OnModelClickListener<ShareToSyncModel_, ShareToSyncModel.Holder> listener);

  /**
   * Plain form: the listener receives only the clicked view.
   */
  ShareToSyncModelBuilder listener(View.OnClickListener listener);
}

/*
 * Connects a queued-share row Holder to the views of its inflated layout: the constructor finds
 * each view by id under the given root and stores it in its Holder field, and unbind nulls those
 * fields once.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

/**
 * Fills the Holder's view fields from the inflated row and clears them again on unbind.
 */
public class ShareToSyncModel$Holder_ViewBinding implements Unbinder {
  private ShareToSyncModel.Holder target;

  @UiThread
  public ShareToSyncModel$Holder_ViewBinding(ShareToSyncModel.Holder target, View source) {
    this.target = target;

    target.sharedWithCountName = Utils.findRequiredViewAsType(source, R.id.shared_with_count_name, "field 'sharedWithCountName'", TextView.class);
    target.syncStatusText = Utils.findRequiredViewAsType(source, R.id.sync_status_text, "field 'syncStatusText'", TextView.class);
    // syncButton is looked up as a TextView, so the layout may use any TextView subclass there, a
    // Button included.
    target.syncButton = Utils.findRequiredViewAsType(source, R.id.sync_button, "field 'syncButton'", TextView.class);
    target.syncProgress = Utils.findRequiredViewAsType(source, R.id.sync_progress, "field 'syncProgress'", ProgressBar.class);
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareToSyncModel.Holder target = this.target;
    // target is the only record of the binding, so calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharedWithCountName = null;
    target.syncStatusText = null;
    target.syncButton = null;
    target.syncProgress = null;
    target.wrapper = null;
  }
}

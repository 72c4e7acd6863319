/*
 * Binds the views of the download item layout into a Holder's fields and later clears them. The
 * constructor looks up each view under the given root and stores it on the target, and unbind
 * drops the target and nulls every field again. Three of the ids come from the dk.lannerex.omron R
 * class rather than this package's R.
 */
package dk.lannerex.siesta.adapters.epoxy.downloads;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class DownloadListItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private DownloadListItemEpoxyModel.Holder target;

  @UiThread
  public DownloadListItemEpoxyModel$Holder_ViewBinding(DownloadListItemEpoxyModel.Holder target,
      View source) {
    this.target = target;

    // Each lookup fails at once with an exception naming the field if the id is absent under
    // source or the view has another type, so a layout mismatch shows up at bind time.
    target.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.thumb_container, "field 'thumbnailImageView'", ImageView.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, R.id.deleteButton, "field 'deleteButton'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.progressTextView = Utils.findRequiredViewAsType(source, R.id.progressTextView, "field 'progressTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.progressWrapper = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.progressWrapper, "field 'progressWrapper'", LinearLayout.class);
    target.wrapper = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadListItemEpoxyModel.Holder target = this.target;
    // Unbinding is allowed once per binding, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so this binding no longer holds the holder even while
    // its fields are being cleared.
    this.target = null;

    target.thumbnailImageView = null;
    target.deleteButton = null;
    target.titleTextView = null;
    target.progressTextView = null;
    target.progressBar = null;
    target.progressWrapper = null;
    target.wrapper = null;
  }
}

/*
 * Looks up the six views of a DownloadsAdapter.ViewHolder in its item layout and assigns them to
 * the holder's fields, then sets them all back to null on unbind. A missing view, or one of the
 * wrong type, makes the constructor throw. Unbind throws if it is called a second time.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class DownloadsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DownloadsAdapter.ViewHolder target;

  @UiThread
  public DownloadsAdapter$ViewHolder_ViewBinding(DownloadsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressText'", TextView.class);
    // The progress bar id comes from a separate R class.
    target.progressBar = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    // The action button is found without a type check, since its field is a plain View.
    target.actionButton = Utils.findRequiredView(source, R.id.actionButton, "field 'actionButton'");
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.titleText = null;
    target.progressText = null;
    target.progressBar = null;
    target.actionButton = null;
    target.cardview = null;
  }
}

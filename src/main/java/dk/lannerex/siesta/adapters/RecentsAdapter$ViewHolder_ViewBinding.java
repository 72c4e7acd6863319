/*
 * Wires the view fields of a RecentsAdapter.ViewHolder to the views of its row layout, and clears
 * them again. The constructor stores each looked-up view in its field, and unbind nulls all five
 * fields once.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.omron.R;

public class RecentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecentsAdapter.ViewHolder target;

  @UiThread
  public RecentsAdapter$ViewHolder_ViewBinding(RecentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Here R is dk.lannerex.omron.R, so only the wrapper id comes from it; the other ids use
    // dk.lannerex.siesta.R explicitly.
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.wrapper, "field 'wrapper'", RelativeLayout.class);
    // Each lookup fails with an exception naming the field when the id is missing or the view is
    // of another type, such as a wrapper that is not a RelativeLayout.
    target.publicationCover = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.publication_cover, "field 'publicationCover'", ImageView.class);
    target.readingProgressBar = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.reading_progress_bar, "field 'readingProgressBar'", ProgressBar.class);
    target.title = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.title, "field 'title'", TextView.class);
    target.downloadStatus = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.download_status, "field 'downloadStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentsAdapter.ViewHolder target = this.target;
    // Clearing the target first makes a second unbind throw here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrapper = null;
    target.publicationCover = null;
    target.readingProgressBar = null;
    target.title = null;
    target.downloadStatus = null;
  }
}

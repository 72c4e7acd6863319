/*
 * Butter Knife binding that finds the share list fragment's recycler view and details progress bar
 * by id in the inflated layout and stores them in its fields; unbind sets those fields back to
 * null.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ShareListFragment_ViewBinding implements Unbinder {
  private ShareListFragment target;

  @UiThread
  public ShareListFragment_ViewBinding(ShareListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain both views.
    target.sharesRecyclerView = Utils.findRequiredViewAsType(source, R.id.shares_recycler_view, "field 'sharesRecyclerView'", RecyclerView.class);
    target.fetchDetailsProgressBar = Utils.findRequiredViewAsType(source, R.id.fetch_details_progress_bar, "field 'fetchDetailsProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareListFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sharesRecyclerView = null;
    target.fetchDetailsProgressBar = null;
  }
}

/*
 * Wires the inbox screen's four views onto the fragment's fields and clears them again. The
 * constructor looks up each view by id and fails if one is missing or has the wrong type. unbind
 * nulls those fields and may be called only once.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class InboxFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between the constructor and the first unbind.
   */
  private InboxFragment target;

  @UiThread
  public InboxFragment_ViewBinding(InboxFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inbox_list, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.inbox_loader, "field 'loader'", ProgressBar.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.inboxNoContent, "field 'noContentLayout'", LinearLayout.class);
    target.messagesSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.messages_swipe_refresh_layout, "field 'messagesSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxFragment target = this.target;
    // A repeated unbind throws, because the target reference was dropped by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
    target.noContentLayout = null;
    target.messagesSwipeRefreshLayout = null;
  }
}

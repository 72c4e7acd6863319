/*
 * Binds and unbinds the five views that SubscriptionsFragment reads, using ButterKnife's required
 * lookups. The constructor fills the fragment's fields from the given root view, and unbind nulls
 * them; unbind may run only once.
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

public class SubscriptionsFragment_ViewBinding implements Unbinder {
  private SubscriptionsFragment target;

  @UiThread
  public SubscriptionsFragment_ViewBinding(SubscriptionsFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched view class throws IllegalStateException here, at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.subscriptions_list, "field 'recyclerView'", RecyclerView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.subscriptions_loader, "field 'loader'", ProgressBar.class);
    // Looked up without a class, so this field stays a plain View and any widget with the id is
    // accepted.
    target.noPermissionView = Utils.findRequiredView(source, R.id.subscriptions_no_permission, "field 'noPermissionView'");
    target.messagesSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.messages_swipe_refresh_layout, "field 'messagesSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noContentLayout = Utils.findRequiredViewAsType(source, R.id.subscriptionsNoContent, "field 'noContentLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionsFragment target = this.target;
    // A repeated unbind throws, since the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.loader = null;
    target.noPermissionView = null;
    target.messagesSwipeRefreshLayout = null;
    target.noContentLayout = null;
  }
}

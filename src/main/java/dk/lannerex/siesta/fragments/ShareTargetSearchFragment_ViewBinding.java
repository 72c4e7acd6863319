/*
 * Connects ShareTargetSearchFragment to its layout. The constructor finds the customer search view
 * inside the given view and stores it on the fragment. unbind clears that field again, and it may
 * run only once; a second call throws.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.views.customerselection.CustomerSelectionSearchView;

/**
 * Assigns the search view of ShareTargetSearchFragment and clears it again on unbind.
 */
public class ShareTargetSearchFragment_ViewBinding implements Unbinder {
  private ShareTargetSearchFragment target;

  @UiThread
  public ShareTargetSearchFragment_ViewBinding(ShareTargetSearchFragment target, View source) {
    this.target = target;

    // Throws if the view has no child with this id or if that child is not a
    // CustomerSelectionSearchView.
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", CustomerSelectionSearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareTargetSearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
  }
}

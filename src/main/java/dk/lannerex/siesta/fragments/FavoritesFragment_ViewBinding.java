/*
 * Binds FavoritesFragment's realmRecyclerView to the recyclerView view found under a root view and
 * clears it on unbind. unbind works once; a second call finds target already null and throws.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.omron.R;
import dk.lannerex.siesta.views.RealmRecyclerView;

public class FavoritesFragment_ViewBinding implements Unbinder {
  private FavoritesFragment target;

  @UiThread
  public FavoritesFragment_ViewBinding(FavoritesFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RealmRecyclerView.
    target.realmRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'realmRecyclerView'", RealmRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.realmRecyclerView = null;
  }
}

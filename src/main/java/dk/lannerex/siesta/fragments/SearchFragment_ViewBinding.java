/*
 * Looks up the six views of the search results layout and assigns them to SearchFragment's bound
 * fields, throwing if any is missing or has the wrong type. No listeners are attached here, so
 * unbind only has to null the fields, and like every such binding it may run once.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.views.RealmRecyclerView;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // The local-results list must be a RealmRecyclerView, and the lookup fails if the layout uses
    // another type.
    target.standardSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.realmRecyclerView, "field 'standardSearchRecyclerView'", RealmRecyclerView.class);
    // This id comes from the dk.lannerex.omron resources, matching the @BindView on the fragment
    // field; the others use dk.lannerex.siesta.
    target.extendedSearchRecyclerView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.recyclerView, "field 'extendedSearchRecyclerView'", RecyclerView.class);
    target.searchTitle = Utils.findRequiredViewAsType(source, R.id.searchTitle, "field 'searchTitle'", TextView.class);
    target.searchSummary = Utils.findRequiredViewAsType(source, R.id.searchSummary, "field 'searchSummary'", TextView.class);
    target.searchProgressBar = Utils.findRequiredViewAsType(source, R.id.search_progress_bar, "field 'searchProgressBar'", ProgressBar.class);
    // Bound as a plain View because the fragment only uses it as the anchor for snackbars.
    target.rootFragment = Utils.findRequiredView(source, R.id.rootFragment, "field 'rootFragment'");
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standardSearchRecyclerView = null;
    target.extendedSearchRecyclerView = null;
    target.searchTitle = null;
    target.searchSummary = null;
    target.searchProgressBar = null;
    target.rootFragment = null;
  }
}

/*
 * Wires the views of one search-result card into an ExtendedSearchAdapter.ViewHolder and later
 * releases them. The constructor looks up each id under the given source view and stores it in the
 * matching holder field, and unbind nulls the same fields so the holder stops referencing those
 * views. Each binding can be unbound once; a second unbind throws.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ExtendedSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtendedSearchAdapter.ViewHolder target;

  @UiThread
  public ExtendedSearchAdapter$ViewHolder_ViewBinding(ExtendedSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent from the source view
    // or the view is of another type, so a layout missing any of these eight views fails as soon
    // as the holder is built rather than at first use.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.pageResultsRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.loadMore, "field 'loadMore'", Button.class);
    target.loadMoreResultsProgressBar = Utils.findRequiredViewAsType(source, R.id.loadMoreResultsProgressBar, "field 'loadMoreResultsProgressBar'", ProgressBar.class);
    target.publicationInfoWrapper = Utils.findRequiredViewAsType(source, R.id.publicationInfoWrapper, "field 'publicationInfoWrapper'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendedSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the holder fields is what makes a second unbind reach the check above
    // and throw.
    this.target = null;

    target.thumbnail = null;
    target.title = null;
    target.description = null;
    target.cardview = null;
    target.recyclerView = null;
    target.loadMore = null;
    target.loadMoreResultsProgressBar = null;
    target.publicationInfoWrapper = null;
  }
}

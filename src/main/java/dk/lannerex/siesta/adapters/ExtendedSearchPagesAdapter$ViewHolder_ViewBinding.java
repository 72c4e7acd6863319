/*
 * Wires the views of one page-hit row into an ExtendedSearchPagesAdapter.ViewHolder and releases
 * them again. The constructor stores each looked-up view in its holder field, and unbind nulls
 * those fields, throwing if the binding was already cleared.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ExtendedSearchPagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtendedSearchPagesAdapter.ViewHolder target;

  @UiThread
  public ExtendedSearchPagesAdapter$ViewHolder_ViewBinding(ExtendedSearchPagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A row layout missing any of these four ids, or holding one with a different view type, makes
    // the lookup throw with the field's name.
    target.pageNum = Utils.findRequiredViewAsType(source, R.id.pageNumber, "field 'pageNum'", TextView.class);
    target.goToPageButton = Utils.findRequiredViewAsType(source, R.id.goToPageButton, "field 'goToPageButton'", ImageView.class);
    target.sentence = Utils.findRequiredViewAsType(source, R.id.sentence, "field 'sentence'", TextView.class);
    target.pageResultsWrapper = Utils.findRequiredViewAsType(source, R.id.pageResultWrapper, "field 'pageResultsWrapper'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendedSearchPagesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any second unbind into the IllegalStateException above.
    this.target = null;

    target.pageNum = null;
    target.goToPageButton = null;
    target.sentence = null;
    target.pageResultsWrapper = null;
  }
}

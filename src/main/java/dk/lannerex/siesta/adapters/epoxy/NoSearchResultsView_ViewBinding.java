/*
 * Finds the description_view TextView under a source view, assigns it to the target's description
 * field, and clears that field on unbind; the one-argument constructor uses the target itself as
 * the source.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class NoSearchResultsView_ViewBinding implements Unbinder {
  private NoSearchResultsView target;

  @UiThread
  public NoSearchResultsView_ViewBinding(NoSearchResultsView target) {
    this(target, target);
  }

  @UiThread
  public NoSearchResultsView_ViewBinding(NoSearchResultsView target, View source) {
    this.target = target;

    // A missing view, or one that is not a TextView, makes this lookup throw.
    target.description = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'description'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoSearchResultsView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
  }
}

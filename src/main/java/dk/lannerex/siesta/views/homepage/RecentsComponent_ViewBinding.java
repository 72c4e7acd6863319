/*
 * Attaches a RecentsComponent's list and label fields to the views under a root view, and detaches
 * them again on unbind.
 */
package dk.lannerex.siesta.views.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class RecentsComponent_ViewBinding implements Unbinder {
  private RecentsComponent target;

  @UiThread
  public RecentsComponent_ViewBinding(RecentsComponent target) {
    // Passing the component twice makes it both the owner of the fields and the view root that is
    // searched.
    this(target, target);
  }

  @UiThread
  public RecentsComponent_ViewBinding(RecentsComponent target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The lookup fails with an exception if the id is absent or the view is not a TextView.
    target.labelTextView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.component_label, "field 'labelTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentsComponent target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.labelTextView = null;
  }
}

/*
 * Fills CarouselComponent's list and label fields from its layout by ID and nulls them in unbind.
 * A missing or wrongly typed view fails at lookup with the field's name. unbind may run only once.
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

public class CarouselComponent_ViewBinding implements Unbinder {
  private CarouselComponent target;

  @UiThread
  public CarouselComponent_ViewBinding(CarouselComponent target) {
    this(target, target);
  }

  @UiThread
  public CarouselComponent_ViewBinding(CarouselComponent target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The label ID comes from the other package's R class, matching the field's annotation.
    target.labelTextView = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.component_label, "field 'labelTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarouselComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.labelTextView = null;
  }
}

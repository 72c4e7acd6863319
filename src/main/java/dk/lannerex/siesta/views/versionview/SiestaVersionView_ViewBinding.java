/*
 * Binds the version view's label and wrapper fields to views inside its own inflated layout, and
 * clears them on unbind.
 */
package dk.lannerex.siesta.views.versionview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class SiestaVersionView_ViewBinding implements Unbinder {
  private SiestaVersionView target;

  @UiThread
  public SiestaVersionView_ViewBinding(SiestaVersionView target) {
    // The view is its own source, because its layout is inflated directly into it.
    this(target, target);
  }

  @UiThread
  public SiestaVersionView_ViewBinding(SiestaVersionView target, View source) {
    this.target = target;

    target.versionNumberTextView = Utils.findRequiredViewAsType(source, R.id.version_number_text_view, "field 'versionNumberTextView'", TextView.class);
    // Looks up an id from another package's R class, just as the field annotation does.
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SiestaVersionView target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionNumberTextView = null;
    target.wrapper = null;
  }
}

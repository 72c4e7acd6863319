/*
 * Fills the four view fields of a StrokedTransparentButton by looking up ids beneath a source
 * view, and clears them again on unbind. The single-argument constructor searches beneath the
 * button itself. The stored target reference lets unbind reach the fields and also records whether
 * the bindings are still live.
 */
package dk.lannerex.siesta.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class StrokedTransparentButton_ViewBinding implements Unbinder {
  private StrokedTransparentButton target;

  @UiThread
  public StrokedTransparentButton_ViewBinding(StrokedTransparentButton target) {
    this(target, target);
  }

  @UiThread
  public StrokedTransparentButton_ViewBinding(StrokedTransparentButton target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'iconImageView'", ImageView.class);
    target.iconWrapper = Utils.findRequiredViewAsType(source, R.id.icon_wrapper, "field 'iconWrapper'", ViewGroup.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StrokedTransparentButton target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so this binding holds no reference to the button
    // afterwards.
    this.target = null;

    target.iconImageView = null;
    target.iconWrapper = null;
    target.textView = null;
    target.progressBar = null;
  }
}

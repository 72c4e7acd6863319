/*
 * Looks up two child views by id when constructed and stores them in the view's own fields. unbind
 * drops those references and can run only once.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

/**
 * Sets the view's description and image fields from no_content_layout and clears them when unbound.
 */
public class NoContentView_ViewBinding implements Unbinder {
  private NoContentView target;

  @UiThread
  public NoContentView_ViewBinding(NoContentView target) {
    // The view is its own source, so both ids must be found among its own children.
    this(target, target);
  }

  @UiThread
  public NoContentView_ViewBinding(NoContentView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.description = Utils.findRequiredViewAsType(source, R.id.description_view, "field 'description'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoContentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.imageView = null;
  }
}

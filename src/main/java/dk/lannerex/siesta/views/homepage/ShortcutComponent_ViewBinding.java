/*
 * Binds the title, icon and card fields of a ShortcutComponent to views found under a root, and
 * nulls them on unbind.
 */
package dk.lannerex.siesta.views.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ShortcutComponent_ViewBinding implements Unbinder {
  private ShortcutComponent target;

  @UiThread
  public ShortcutComponent_ViewBinding(ShortcutComponent target) {
    // The component serves as its own root view.
    this(target, target);
  }

  @UiThread
  public ShortcutComponent_ViewBinding(ShortcutComponent target, View source) {
    // Stored so that unbind can find the component later.
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    // The card must be a CardView, since the component calls setCardBackgroundColor on it.
    target.wrapper = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShortcutComponent target = this.target;
    // A repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.wrapper = null;
  }
}

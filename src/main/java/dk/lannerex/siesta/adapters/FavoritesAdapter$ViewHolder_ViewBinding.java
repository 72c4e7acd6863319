/*
 * Wires the cover, title and tappable wrapper of one favorites row into a
 * FavoritesAdapter.ViewHolder, and unbind nulls them again, throwing if called a second time.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class FavoritesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FavoritesAdapter.ViewHolder target;

  @UiThread
  public FavoritesAdapter$ViewHolder_ViewBinding(FavoritesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.publication_cover, "field 'thumbnail'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // wrapper is found by the dk.lannerex.omron resource id and kept as a plain View, so its type
    // is not checked, only that it exists.
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoritesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.title = null;
    target.wrapper = null;
  }
}

/*
 * Fills the three view fields of a ClientListAdapter.ViewHolder from its item view and sets them
 * back to null on unbind. Each lookup throws if the view is absent or has the wrong type. A second
 * unbind throws because the target has already been cleared.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ClientListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClientListAdapter.ViewHolder target;

  @UiThread
  public ClientListAdapter$ViewHolder_ViewBinding(ClientListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.clientIdentifier = Utils.findRequiredViewAsType(source, R.id.client_identifier, "field 'clientIdentifier'", TextView.class);
    target.clientImage = Utils.findRequiredViewAsType(source, R.id.client_image, "field 'clientImage'", ImageView.class);
    // The wrapper id is taken from a separate R class, not from this package's R.
    target.wrapper = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClientListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientIdentifier = null;
    target.clientImage = null;
    target.wrapper = null;
  }
}

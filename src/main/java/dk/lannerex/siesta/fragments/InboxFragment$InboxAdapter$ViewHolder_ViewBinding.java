/*
 * Wires the views of one inbox row onto its holder's fields and clears them again. The constructor
 * looks up each of the five views by id and fails if one is missing or has the wrong type. unbind
 * nulls the same fields and may run only once per binding.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class InboxFragment$InboxAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind, which is how a second unbind is
   * detected.
   */
  private InboxFragment.InboxAdapter.ViewHolder target;

  @UiThread
  public InboxFragment$InboxAdapter$ViewHolder_ViewBinding(
      InboxFragment.InboxAdapter.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.inbox_message_item, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.inbox_date_item, "field 'date'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.inbox_item_container, "field 'relativeLayout'", RelativeLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InboxFragment.InboxAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call dropped the
    // target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.icon = null;
    target.relativeLayout = null;
    target.checkBox = null;
  }
}

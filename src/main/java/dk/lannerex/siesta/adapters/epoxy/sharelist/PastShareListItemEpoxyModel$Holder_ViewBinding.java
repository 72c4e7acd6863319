/*
 * Connects a past-share row Holder to the views of its inflated layout. The constructor looks up
 * each view by id under the given root and stores it in the Holder field of the same role, and
 * unbind nulls those fields again. Each instance binds one Holder and may be unbound once.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

/**
 * Fills the Holder's view fields from the inflated row and clears them again on unbind.
 */
public class PastShareListItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private PastShareListItemEpoxyModel.Holder target;

  @UiThread
  public PastShareListItemEpoxyModel$Holder_ViewBinding(PastShareListItemEpoxyModel.Holder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name goes into that exception's message.
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.sharedWithCountName = Utils.findRequiredViewAsType(source, R.id.shared_with_count_name, "field 'sharedWithCountName'", TextView.class);
    target.sharedWithCompany = Utils.findRequiredViewAsType(source, R.id.shared_with_company, "field 'sharedWithCompany'", TextView.class);
    target.shareDateText = Utils.findRequiredViewAsType(source, R.id.share_date_text, "field 'shareDateText'", TextView.class);
    target.fileCountText = Utils.findRequiredViewAsType(source, R.id.file_count_text, "field 'fileCountText'", TextView.class);
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PastShareListItemEpoxyModel.Holder target = this.target;
    // target doubles as the unbound marker, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userIcon = null;
    target.sharedWithCountName = null;
    target.sharedWithCompany = null;
    target.shareDateText = null;
    target.fileCountText = null;
    target.wrapper = null;
  }
}

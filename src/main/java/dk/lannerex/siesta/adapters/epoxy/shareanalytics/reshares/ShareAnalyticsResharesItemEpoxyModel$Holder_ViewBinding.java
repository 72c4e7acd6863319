/*
 * Fills the reshare row holder's three view fields from a view tree and clears them again. The
 * constructor looks each one up by id and type, and unbind sets them to null.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.reshares;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ShareAnalyticsResharesItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private ShareAnalyticsResharesItemEpoxyModel.Holder target;

  @UiThread
  public ShareAnalyticsResharesItemEpoxyModel$Holder_ViewBinding(
      ShareAnalyticsResharesItemEpoxyModel.Holder target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is of another type; the quoted field name is used in
    // that error.
    target.firstRowText = Utils.findRequiredViewAsType(source, R.id.first_row_text, "field 'firstRowText'", TextView.class);
    target.activityButton = Utils.findRequiredViewAsType(source, R.id.activity_button, "field 'activityButton'", LinearLayout.class);
    target.activityButtonImage = Utils.findRequiredViewAsType(source, R.id.activity_button_image, "field 'activityButtonImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAnalyticsResharesItemEpoxyModel.Holder target = this.target;
    // A second unbind throws instead of passing silently, since target was set to null the first
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstRowText = null;
    target.activityButton = null;
    target.activityButtonImage = null;
  }
}

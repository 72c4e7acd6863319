/*
 * Fills the five view fields of a target row holder by looking up their ids in the inflated view,
 * then clears them again on unbind. Each lookup is required, so a missing id or a view of another
 * type fails at once with the field name in its message.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.target;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ShareAnalyticsTargetItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which is how a second unbind call is detected.
   */
  private ShareAnalyticsTargetItemEpoxyModel.Holder target;

  @UiThread
  public ShareAnalyticsTargetItemEpoxyModel$Holder_ViewBinding(
      ShareAnalyticsTargetItemEpoxyModel.Holder target, View source) {
    this.target = target;

    // The field name string shows up only in the error raised for a missing or wrong-typed view.
    target.targetImage = Utils.findRequiredViewAsType(source, R.id.target_image, "field 'targetImage'", ImageView.class);
    target.firstRowText = Utils.findRequiredViewAsType(source, R.id.first_row_text, "field 'firstRowText'", TextView.class);
    target.secondRowText = Utils.findRequiredViewAsType(source, R.id.second_row_text, "field 'secondRowText'", TextView.class);
    target.activityButton = Utils.findRequiredViewAsType(source, R.id.activity_button, "field 'activityButton'", LinearLayout.class);
    target.activityButtonImage = Utils.findRequiredViewAsType(source, R.id.activity_button_image, "field 'activityButtonImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAnalyticsTargetItemEpoxyModel.Holder target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.targetImage = null;
    target.firstRowText = null;
    target.secondRowText = null;
    target.activityButton = null;
    target.activityButtonImage = null;
  }
}

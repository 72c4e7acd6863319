/*
 * Fills one content row's holder fields with the views looked up by id in the given row view, and
 * unbind sets them all back to null. The constructor has to run before unbind. unbind works once,
 * because it also drops the target, so a second call throws IllegalStateException.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.content.reshares;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ShareAnalyticsContentItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private ShareAnalyticsContentItemEpoxyModel.Holder target;

  @UiThread
  public ShareAnalyticsContentItemEpoxyModel$Holder_ViewBinding(
      ShareAnalyticsContentItemEpoxyModel.Holder target, View source) {
    this.target = target;

    // Throws if the view is missing or is not of the given class. The text names the field in that
    // error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.smallIcon = Utils.findRequiredViewAsType(source, R.id.smallIcon, "field 'smallIcon'", ImageView.class);
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareAnalyticsContentItemEpoxyModel.Holder target = this.target;
    // The target is nulled below, so this guard makes a second unbind fail instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.type = null;
    target.image = null;
    target.smallIcon = null;
    target.wrapper = null;
  }
}

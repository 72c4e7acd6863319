/*
 * Attaches the eleven views of a form list row to the fields of FormListItemEpoxyModel.Holder, and
 * later detaches them. The constructor looks up each view by ID under the given root and stores it
 * in the holder. unbind clears those same fields and the link to the holder, so it must follow
 * construction and can succeed only once.
 */
package dk.lannerex.siesta.adapters.epoxy.formlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class FormListItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and a second unbind detects that and throws.
   */
  private FormListItemEpoxyModel.Holder target;

  @UiThread
  public FormListItemEpoxyModel$Holder_ViewBinding(FormListItemEpoxyModel.Holder target,
      View source) {
    this.target = target;

    // Every lookup is required. A missing ID, or a view of another type, fails here with an
    // exception whose message carries the quoted field description, so no field is left null.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.wrapper = Utils.findRequiredViewAsType(source, R.id.gotoFormButtonWrapper, "field 'wrapper'", ViewGroup.class);
    target.dateText = Utils.findRequiredViewAsType(source, R.id.date_form_item, "field 'dateText'", TextView.class);
    target.cardview = Utils.findRequiredViewAsType(source, R.id.cardview, "field 'cardview'", CardView.class);
    target.bannerImage = Utils.findRequiredViewAsType(source, R.id.banner_image, "field 'bannerImage'", ImageView.class);
    target.gotoButton = Utils.findRequiredViewAsType(source, R.id.goto_button, "field 'gotoButton'", ImageView.class);
    // Only this lookup has no type argument, because the holder field is a plain View.
    target.gradientOverlay = Utils.findRequiredView(source, R.id.gradient_overlay, "field 'gradientOverlay'");
    target.fieldCountText = Utils.findRequiredViewAsType(source, R.id.field_count_text, "field 'fieldCountText'", TextView.class);
    target.dotItem = Utils.findRequiredViewAsType(source, R.id.dot_item, "field 'dotItem'", TextView.class);
    target.shareButtonIcon = Utils.findRequiredViewAsType(source, R.id.shareButtonIcon, "field 'shareButtonIcon'", ImageView.class);
    target.shareButtonWrapper = Utils.findRequiredViewAsType(source, R.id.shareButtonWrapper, "field 'shareButtonWrapper'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormListItemEpoxyModel.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The link is cleared before the fields, so any later unbind reaches the exception above.
    this.target = null;

    target.titleText = null;
    target.wrapper = null;
    target.dateText = null;
    target.cardview = null;
    target.bannerImage = null;
    target.gotoButton = null;
    target.gradientOverlay = null;
    target.fieldCountText = null;
    target.dotItem = null;
    target.shareButtonIcon = null;
    target.shareButtonWrapper = null;
  }
}

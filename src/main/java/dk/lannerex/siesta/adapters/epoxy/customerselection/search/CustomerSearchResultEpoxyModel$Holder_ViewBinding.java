/*
 * Fills the five view fields of a CustomerSearchResultEpoxyModel.Holder from a row view and clears
 * them again on unbind. The constructor fails at once if any required view cannot be found.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class CustomerSearchResultEpoxyModel$Holder_ViewBinding implements Unbinder {
  private CustomerSearchResultEpoxyModel.Holder target;

  @UiThread
  public CustomerSearchResultEpoxyModel$Holder_ViewBinding(
      CustomerSearchResultEpoxyModel.Holder target, View source) {
    this.target = target;

    // The image and check views are fetched as ImageView and the two texts as TextView. The quoted
    // string names the field in the error raised when a lookup fails.
    target.customerImage = Utils.findRequiredViewAsType(source, R.id.customer_image, "field 'customerImage'", ImageView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.email_text, "field 'emailText'", TextView.class);
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
    target.checkButton = Utils.findRequiredViewAsType(source, R.id.check_button, "field 'checkButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerSearchResultEpoxyModel.Holder target = this.target;
    // A second unbind throws instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views.
    target.customerImage = null;
    target.nameText = null;
    target.emailText = null;
    target.wrapper = null;
    target.checkButton = null;
  }
}

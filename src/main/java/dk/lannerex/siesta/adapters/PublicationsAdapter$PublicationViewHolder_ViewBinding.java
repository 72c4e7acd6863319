/*
 * Wires the view fields of a PublicationsAdapter.PublicationViewHolder to the views of its item
 * layout, and clears them again. The constructor looks up each id in the source view and stores
 * the view in the matching field. unbind nulls the same fields and may be called only once per
 * binding.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class PublicationsAdapter$PublicationViewHolder_ViewBinding implements Unbinder {
  private PublicationsAdapter.PublicationViewHolder target;

  @UiThread
  public PublicationsAdapter$PublicationViewHolder_ViewBinding(
      PublicationsAdapter.PublicationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // the layout or the view has a different type, so a layout change shows up at bind time.
    target.publicationCover = Utils.findRequiredViewAsType(source, R.id.publication_cover, "field 'publicationCover'", ImageView.class);
    target.blurredBackground = Utils.findRequiredViewAsType(source, R.id.blurred_background, "field 'blurredBackground'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The wrapper id comes from the dk.lannerex.omron R class, not dk.lannerex.siesta, and is bound as a
    // plain View.
    target.mainWrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'mainWrapper'");
    target.typeIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'typeIcon'", ImageView.class);
    target.shareButtonWrapper = Utils.findRequiredViewAsType(source, R.id.shareButtonWrapper, "field 'shareButtonWrapper'", CardView.class);
    target.shareButtonIcon = Utils.findRequiredViewAsType(source, R.id.shareButtonIcon, "field 'shareButtonIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicationsAdapter.PublicationViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call hits this check and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.publicationCover = null;
    target.blurredBackground = null;
    target.title = null;
    target.mainWrapper = null;
    target.typeIcon = null;
    target.shareButtonWrapper = null;
    target.shareButtonIcon = null;
  }
}

/*
 * Fills the six view fields of the share composer item holder by looking up required views by id
 * in the given root view, and clears them again on unbind. Each lookup checks both presence and
 * view class, so the layout must contain all six ids with matching types. The binding holds the
 * holder until unbind, after which it cannot be used again.
 */
package dk.lannerex.siesta.adapters.epoxy.sharecomposer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class ShareComposerItemEpoxyModel$Holder_ViewBinding implements Unbinder {
  private ShareComposerItemEpoxyModel.Holder target;

  @UiThread
  public ShareComposerItemEpoxyModel$Holder_ViewBinding(ShareComposerItemEpoxyModel.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // field name goes into that error message.
    target.contentImage = Utils.findRequiredViewAsType(source, R.id.content_image, "field 'contentImage'", ImageView.class);
    target.contentRemoveButton = Utils.findRequiredViewAsType(source, R.id.content_remove_button, "field 'contentRemoveButton'", ImageView.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    target.contentTypeIcon = Utils.findRequiredViewAsType(source, R.id.content_type_icon, "field 'contentTypeIcon'", ImageView.class);
    target.contentTypeName = Utils.findRequiredViewAsType(source, R.id.content_type_name, "field 'contentTypeName'", TextView.class);
    target.contentItemCountView = Utils.findRequiredViewAsType(source, R.id.content_item_count_view, "field 'contentItemCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareComposerItemEpoxyModel.Holder target = this.target;
    // Unbinding is one-shot: the target is nulled first, so a second call hits this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentImage = null;
    target.contentRemoveButton = null;
    target.contentTitle = null;
    target.contentTypeIcon = null;
    target.contentTypeName = null;
    target.contentItemCountView = null;
  }
}

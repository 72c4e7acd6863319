/*
 * Connects the four view fields of a PublicationComponent to the views under a root, each looked
 * up by id and type. unbind releases them so the component no longer holds its views.
 */
package dk.lannerex.siesta.views.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class PublicationComponent_ViewBinding implements Unbinder {
  private PublicationComponent target;

  @UiThread
  public PublicationComponent_ViewBinding(PublicationComponent target) {
    // The component is its own root, since it inflates its layout into itself.
    this(target, target);
  }

  @UiThread
  public PublicationComponent_ViewBinding(PublicationComponent target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.publicationCover = Utils.findRequiredViewAsType(source, R.id.publication_cover, "field 'publicationCover'", ImageView.class);
    // The wrapper must be a RelativeLayout; a missing or differently typed view makes the lookup
    // throw.
    target.wrapper = Utils.findRequiredViewAsType(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'", RelativeLayout.class);
    target.downloadStatus = Utils.findRequiredViewAsType(source, R.id.download_status, "field 'downloadStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicationComponent target = this.target;
    // unbind works only once, and a cleared target shows that it already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.publicationCover = null;
    target.wrapper = null;
    target.downloadStatus = null;
  }
}

/*
 * Fills the four view fields of a VideoComponent from views under a root, and clears them on
 * unbind, which may run only once.
 */
package dk.lannerex.siesta.views.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.omron.R;

public class VideoComponent_ViewBinding implements Unbinder {
  private VideoComponent target;

  @UiThread
  public VideoComponent_ViewBinding(VideoComponent target) {
    // Uses the component as its own root.
    this(target, target);
  }

  @UiThread
  public VideoComponent_ViewBinding(VideoComponent target, View source) {
    this.target = target;

    // Ids come from two resource classes, so the layout must hold each view under the id named
    // here.
    target.componentLabel = Utils.findRequiredViewAsType(source, R.id.component_label, "field 'componentLabel'", TextView.class);
    target.videoImage = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.video_image, "field 'videoImage'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, dk.lannerex.siesta.R.id.play_button, "field 'playButton'", ImageView.class);
    // The wrapper is taken as a plain View, so any view type with that id fits.
    target.wrapper = Utils.findRequiredView(source, R.id.wrapper, "field 'wrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoComponent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.componentLabel = null;
    target.videoImage = null;
    target.playButton = null;
    target.wrapper = null;
  }
}

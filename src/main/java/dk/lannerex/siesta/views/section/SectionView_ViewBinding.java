/*
 * Connects a SectionView to its label and field container views and later detaches them. The
 * constructor looks up both required views by id and throws if either is missing or of the wrong
 * type. unbind nulls them and the stored target, and throws if it is called a second time.
 */
package dk.lannerex.siesta.views.section;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class SectionView_ViewBinding implements Unbinder {
  private SectionView target;

  @UiThread
  public SectionView_ViewBinding(SectionView target) {
    this(target, target);
  }

  @UiThread
  public SectionView_ViewBinding(SectionView target, View source) {
    this.target = target;

    target.sectionLabel = Utils.findRequiredViewAsType(source, R.id.section_name, "field 'sectionLabel'", TextView.class);
    target.fieldContainer = Utils.findRequiredViewAsType(source, R.id.field_container, "field 'fieldContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionLabel = null;
    target.fieldContainer = null;
  }
}

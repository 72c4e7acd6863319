/*
 * Binds the drawer layout, navigation view and app-version footer of a BaseMenuActivity to their
 * views, and clears them again. The parent binding runs first, then this class fills its three
 * fields; unbind clears its own fields before calling the parent, so the two steps happen in
 * reverse order.
 */
package dk.lannerex.siesta.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class BaseMenuActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseMenuActivity target;

  @UiThread
  public BaseMenuActivity_ViewBinding(BaseMenuActivity target) {
    // With no source view, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseMenuActivity_ViewBinding(BaseMenuActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required, so a layout without one of these ids makes binding fail at once
    // instead of leaving the field null.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.navigationView = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_view, "field 'navigationView'", NavigationView.class);
    target.appVersionTextView = Utils.findRequiredViewAsType(source, R.id.footer_app_version, "field 'appVersionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseMenuActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.navigationView = null;
    target.appVersionTextView = null;

    super.unbind();
  }
}

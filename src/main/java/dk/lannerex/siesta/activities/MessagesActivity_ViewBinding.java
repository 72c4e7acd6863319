/*
 * Binds the toolbar, tab layout and view pager of a MessagesActivity on top of the drawer views
 * bound by BaseMenuActivity_ViewBinding, and clears them again. The parent binds first, and on
 * unbind this class clears its own three fields before the parent clears its fields.
 */
package dk.lannerex.siesta.activities;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class MessagesActivity_ViewBinding extends BaseMenuActivity_ViewBinding {
  private MessagesActivity target;

  @UiThread
  public MessagesActivity_ViewBinding(MessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
    // The parent binds drawerLayout, navigationView and appVersionTextView from the same source
    // view before the tab views are looked up.
    super(target, source);

    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MessagesActivity target = this.target;
    // If this is called twice, the second call throws, and the parent's unbind is never reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;

    super.unbind();
  }
}

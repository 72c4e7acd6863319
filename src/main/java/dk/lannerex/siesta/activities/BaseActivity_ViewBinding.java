/*
 * Binds BaseActivity's toolbar, share bar and offline bar from a view tree, and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as that tree.
 */
package dk.lannerex.siesta.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.views.sharebar.ShareBarView;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // The optional lookups leave a field null, instead of throwing, when the id is absent. This
    // matches the null checks in BaseActivity.
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.shareBarView = Utils.findOptionalViewAsType(source, R.id.activity_bar_container, "field 'shareBarView'", ShareBarView.class);
    target.offlineBarView = source.findViewById(R.id.offline_bar);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.shareBarView = null;
    target.offlineBarView = null;
  }
}

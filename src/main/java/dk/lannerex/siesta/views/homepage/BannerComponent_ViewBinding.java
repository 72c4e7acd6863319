/*
 * Fills BannerComponent's five view fields from its layout by ID and clears them again in unbind.
 * A missing view or a wrong type fails at lookup with the field's name. unbind may run only once.
 */
package dk.lannerex.siesta.views.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.siesta.R;

public class BannerComponent_ViewBinding implements Unbinder {
  private BannerComponent target;

  @UiThread
  public BannerComponent_ViewBinding(BannerComponent target) {
    this(target, target);
  }

  @UiThread
  public BannerComponent_ViewBinding(BannerComponent target, View source) {
    this.target = target;

    target.imageViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'imageViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabDots, "field 'tabLayout'", TabLayout.class);
    target.bannerLabel = Utils.findRequiredViewAsType(source, R.id.banner_label, "field 'bannerLabel'", TextView.class);
    // wrapper is looked up with the ID from the other package's R class, matching the field's
    // annotation.
    target.wrapper = Utils.findRequiredView(source, dk.lannerex.omron.R.id.wrapper, "field 'wrapper'");
    target.bannerComponentWrapper = Utils.findRequiredView(source, R.id.banner_component_wrapper, "field 'bannerComponentWrapper'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BannerComponent target = this.target;
    // target is nulled by the first unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewPager = null;
    target.tabLayout = null;
    target.bannerLabel = null;
    target.wrapper = null;
    target.bannerComponentWrapper = null;
  }
}

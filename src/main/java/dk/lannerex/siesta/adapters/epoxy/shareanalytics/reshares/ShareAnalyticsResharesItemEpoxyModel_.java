/*
 * Backs one row of the reshares list with three attributes (an email, an enabled flag and a click
 * listener), each set through a chained setter that returns this model. Every attribute setter and
 * onBind/onUnbind calls onMutation before writing, so a change made after addTo is caught. Binding
 * runs in a fixed order: handlePreBind checks the state, the bound listener runs, and
 * handlePostBind checks again; unbind runs the parent unbind and then the unbound listener. equals
 * and hashCode cover the attributes, but count the bound and unbound listeners only by whether
 * they are set.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.reshares;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import dk.lannerex.siesta.R;

public class ShareAnalyticsResharesItemEpoxyModel_ extends ShareAnalyticsResharesItemEpoxyModel
    implements GeneratedModel<ShareAnalyticsResharesItemEpoxyModel.Holder>,
        ShareAnalyticsResharesItemEpoxyModelBuilder {
  /**
   * Only whether this is null takes part in equals and hashCode, so swapping one bound listener
   * for another leaves the model equal.
   */
  private OnModelBoundListener<ShareAnalyticsResharesItemEpoxyModel_, ShareAnalyticsResharesItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ShareAnalyticsResharesItemEpoxyModel_, ShareAnalyticsResharesItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent addTo so the model is already in the controller when it is recorded as
    // the baseline for the later state checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final ShareAnalyticsResharesItemEpoxyModel.Holder object, final int position) {
    // Fails with this message if any setter ran between addTo and this bind, since an added model
    // must stay unchanged.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ShareAnalyticsResharesItemEpoxyModel.Holder object,
      final int position) {
    // The listener runs before the second check, so a listener or bind that changes the model is
    // caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ onBind(
      OnModelBoundListener<ShareAnalyticsResharesItemEpoxyModel_, ShareAnalyticsResharesItemEpoxyModel.Holder> listener) {
    // onMutation comes before the write, so setting a listener on a model already added is
    // reported before the field changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ShareAnalyticsResharesItemEpoxyModel.Holder object) {
    // The parent unbind runs first, so the unbound listener sees a holder that is already unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<ShareAnalyticsResharesItemEpoxyModel_, ShareAnalyticsResharesItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ email(String email) {
    onMutation();
    this.email = email;
    return this;
  }

  public String email() {
    return email;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ enabled(Boolean enabled) {
    onMutation();
    this.enabled = enabled;
    return this;
  }

  public Boolean enabled() {
    return enabled;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ listener(
      OnModelClickListener<ShareAnalyticsResharesItemEpoxyModel_, ShareAnalyticsResharesItemEpoxyModel.Holder> listener) {
    onMutation();
    // Both listener overloads write the same field, so the last call wins; a null here clears it,
    // and otherwise the model-aware listener is wrapped as a plain View.OnClickListener.
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return listener;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    // Returns an empty holder for each new view.
    return new Holder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when layout(int) has not been called.
    return R.layout.share_analytics_reshare_item;
  }

  @Override
  public ShareAnalyticsResharesItemEpoxyModel_ reset() {
    // Clears every field before the parent reset so the instance can be filled again from scratch.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    email = null;
    enabled = null;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ShareAnalyticsResharesItemEpoxyModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShareAnalyticsResharesItemEpoxyModel_ that = (ShareAnalyticsResharesItemEpoxyModel_) o;
    // Compares only null-ness: with a bound listener on one model and none on the other they
    // differ, but two different listeners count as equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (email != null ? !email.equals(that.email) : that.email != null) {
      return false;
    }
    if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Adds 1 or 0 for each listener, matching equals; for example, a model with only a bound
    // listener adds 1 at this step and 0 at the next.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (email != null ? email.hashCode() : 0);
    result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bound and unbound listeners are left out; the parent text follows the closing brace.
    return "ShareAnalyticsResharesItemEpoxyModel_{" +
        "email=" + email +
        ", enabled=" + enabled +
        ", listener=" + listener +
        "}" + super.toString();
  }
}

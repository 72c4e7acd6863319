/*
 * Extends the item model with fluent setters for two row texts, a type, an enabled flag and a
 * click listener, plus bound and unbound callbacks. Every attribute setter calls onMutation before
 * writing, so a change made after the model was added to a controller can be detected. Binding
 * runs in order: handlePreBind checks that nothing changed since addTo, the holder is bound, then
 * handlePostBind fires the bound callback and checks again. equals and hashCode compare attribute
 * values but treat the two lifecycle callbacks only as set or unset.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.target;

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

/**
 * Generated file. Do not modify! 
 */
public class ShareAnalyticsTargetItemEpoxyModel_ extends ShareAnalyticsTargetItemEpoxyModel
    implements GeneratedModel<ShareAnalyticsTargetItemEpoxyModel.Holder>,
    ShareAnalyticsTargetItemEpoxyModelBuilder {
  /**
   * Set through onBind and called from handlePostBind after each bind; null means no callback.
   */
  private OnModelBoundListener<ShareAnalyticsTargetItemEpoxyModel_, ShareAnalyticsTargetItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Set through onUnbind and called from unbind after the base unbind has finished; null means no
   * callback.
   */
  private OnModelUnboundListener<ShareAnalyticsTargetItemEpoxyModel_, ShareAnalyticsTargetItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the base add so the state recorded here is the one the later
    // validateStateHasNotChangedSinceAdded calls compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, ShareAnalyticsTargetItemEpoxyModel.Holder object,
      final int position) {
    // Any setter called between addTo and this bind makes the check fail with this message, naming
    // the adapter position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final ShareAnalyticsTargetItemEpoxyModel.Holder object, int position) {
    // The callback gets this model, the holder and the position; the check after it also catches
    // changes the callback makes to the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ onBind(
      OnModelBoundListener<ShareAnalyticsTargetItemEpoxyModel_, ShareAnalyticsTargetItemEpoxyModel.Holder> listener) {
    // onMutation comes before the write so that replacing a callback after the model was added is
    // reported like any other attribute change.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ShareAnalyticsTargetItemEpoxyModel.Holder object) {
    super.unbind(object);
    // The base unbind runs first, so the callback sees a holder that has already been unbound.
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<ShareAnalyticsTargetItemEpoxyModel_, ShareAnalyticsTargetItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ firstRow(String firstRow) {
    onMutation();
    this.firstRow = firstRow;
    return this;
  }

  public String firstRow() {
    return firstRow;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ secondRow(String secondRow) {
    onMutation();
    this.secondRow = secondRow;
    return this;
  }

  public String secondRow() {
    return secondRow;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ type(String type) {
    onMutation();
    this.type = type;
    return this;
  }

  public String type() {
    return type;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ enabled(Boolean enabled) {
    onMutation();
    this.enabled = enabled;
    return this;
  }

  public Boolean enabled() {
    return enabled;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ listener(
      OnModelClickListener<ShareAnalyticsTargetItemEpoxyModel_, ShareAnalyticsTargetItemEpoxyModel.Holder> listener) {
    onMutation();
    // Null clears the click handler; otherwise the model-aware listener is wrapped into a
    // View.OnClickListener and stored in the same field as the plain overload, so whichever
    // overload is called last wins.
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return listener;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ id(@Nullable CharSequence key, long secondaryKey) {
    super.id(key, secondaryKey);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    // Gives Epoxy a fresh, empty holder for each new view.
    return new Holder();
  }

  @Override
  public ShareAnalyticsTargetItemEpoxyModel_ reset() {
    // Callbacks and every attribute are cleared before the base reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.firstRow = null;
    this.secondRow = null;
    this.type = null;
    this.enabled = null;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ShareAnalyticsTargetItemEpoxyModel_)) return false;
    // The base fields must match before this class's attributes are compared.
    if (!super.equals(o)) return false;
    ShareAnalyticsTargetItemEpoxyModel_ that = (ShareAnalyticsTargetItemEpoxyModel_) o;
    // Callbacks count only by whether they are set, so two models holding different callback
    // instances can still be equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (firstRow != null ? !firstRow.equals(that.firstRow) : that.firstRow != null) return false;
    if (secondRow != null ? !secondRow.equals(that.secondRow) : that.secondRow != null) return false;
    if (type != null ? !type.equals(that.type) : that.type != null) return false;
    if (enabled != null ? !enabled.equals(that.enabled) : that.enabled != null) return false;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each callback adds 1 if set and 0 if not, never its own hash.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (firstRow != null ? firstRow.hashCode() : 0);
    result = 31 * result + (secondRow != null ? secondRow.hashCode() : 0);
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The two lifecycle callbacks are left out; the base class text is appended after the closing
    // brace.
    return "ShareAnalyticsTargetItemEpoxyModel_{" +
        "firstRow=" + firstRow +
        ", secondRow=" + secondRow +
        ", type=" + type +
        ", enabled=" + enabled +
        ", listener=" + listener +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when layout() was never called on the model.
    return R.layout.share_analytics_target_item;
  }
}

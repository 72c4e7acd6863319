/*
 * Describes one share analytics content item, holding its name, type and image, plus optional
 * callbacks that run after it is bound to or unbound from a view. Each setter calls onMutation
 * before it writes, so the base model can catch changes made after it was added. addTo records the
 * model's state, handlePreBind checks that state before binding, and handlePostBind runs the bound
 * callback and then checks it again. equals and hashCode compare the three strings by value but
 * the callbacks only by whether they are set, and toString leaves the callbacks out.
 */
package dk.lannerex.siesta.adapters.epoxy.shareanalytics.content.reshares;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import dk.lannerex.siesta.R;

/**
 * Generated file. Do not modify!
 */
public class ShareAnalyticsContentItemEpoxyModel_ extends ShareAnalyticsContentItemEpoxyModel implements GeneratedModel<ShareAnalyticsContentItemEpoxyModel.Holder>, ShareAnalyticsContentItemEpoxyModelBuilder {
  /**
   * Called from handlePostBind after each bind; null means no callback. Only whether it is set
   * counts toward equals and hashCode.
   */
  private OnModelBoundListener<ShareAnalyticsContentItemEpoxyModel_, ShareAnalyticsContentItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Called from unbind after the base unbind; null means no callback.
   */
  private OnModelUnboundListener<ShareAnalyticsContentItemEpoxyModel_, ShareAnalyticsContentItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo so the state it records is the one the controller now holds; the two
    // validate calls in the bind steps compare against it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final ShareAnalyticsContentItemEpoxyModel.Holder object, final int position) {
    // Runs before binding, so a change made after addTo fails here with this message rather than
    // showing stale data.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final ShareAnalyticsContentItemEpoxyModel.Holder object,
      final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The callback runs before the second check, so a callback that changes the model is
      // reported as a change during bind.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ onBind(
      OnModelBoundListener<ShareAnalyticsContentItemEpoxyModel_, ShareAnalyticsContentItemEpoxyModel.Holder> listener) {
    // Comes before the assignment so a forbidden change is rejected before the field is altered.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ShareAnalyticsContentItemEpoxyModel.Holder object) {
    // Base unbind runs first, so the callback sees the holder after the base model has finished
    // with it.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<ShareAnalyticsContentItemEpoxyModel_, ShareAnalyticsContentItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ name(String name) {
    // name, type and image all follow the same order: report the mutation, store the value, return
    // this for chaining.
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return this.name;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ type(String type) {
    onMutation();
    this.type = type;
    return this;
  }

  public String type() {
    return this.type;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ image(String image) {
    onMutation();
    this.image = image;
    return this;
  }

  public String image() {
    return this.image;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ id(long id) {
    // Each id, layout, spanSizeOverride, show and hide override only delegates and returns this,
    // so a chain keeps this subclass type and can still reach name, type and image.
    super.id(id);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ id(@Nullable CharSequence key1,
      @Nullable CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected ShareAnalyticsContentItemEpoxyModel.Holder createNewHolder() {
    // Gives each new view its own empty holder.
    return new ShareAnalyticsContentItemEpoxyModel.Holder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used when layout is never called on this model.
    return R.layout.share_analytics_content_item;
  }

  @Override
  public ShareAnalyticsContentItemEpoxyModel_ reset() {
    // Clears the callbacks and strings before super.reset, so a reused model keeps no values from
    // its last use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    name = null;
    type = null;
    image = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ShareAnalyticsContentItemEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    ShareAnalyticsContentItemEpoxyModel_ that = (ShareAnalyticsContentItemEpoxyModel_) o;
    // Listeners match on presence alone: two models with different non-null bound callbacks and
    // equal strings are equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (type != null ? !type.equals(that.type) : that.type != null) return false;
    if (image != null ? !image.equals(that.image) : that.image != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals, so each callback adds only 1 or 0. Example: with only the bound callback
    // set, the running hash becomes 31 times the super hash plus 1, and then 31 times that for the
    // unbound one.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (type != null ? type.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Callbacks are left out; the base model's text is appended after the closing brace.
    return "ShareAnalyticsContentItemEpoxyModel_{"
        + "name=" + name
        + ", type=" + type
        + ", image=" + image
        + "}"
        + super.toString();
  }
}

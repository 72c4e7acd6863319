/*
 * Adds the Epoxy-facing parts to the pagination progress bar model: fluent setters that return
 * this, optional bound and unbound callbacks, holder creation, the default loading layout, and
 * equals and hashCode. Callers set it up through the setters and then add it to a controller. Each
 * setter that changes a field calls onMutation first. During binding, handlePreBind and
 * handlePostBind recheck that the model has not changed since it was added, and the bound callback
 * runs between those two checks. The hashCode covers the pagination listener and whether each
 * callback is set.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.interfaces.PaginationListener;

public class PaginationProgressBarModel_ extends PaginationProgressBarModel
    implements GeneratedModel<PaginationProgressBarModel.Holder>, PaginationProgressBarModelBuilder {
  /**
   * Optional callback that handlePostBind runs after each bind. Only whether it is set counts
   * toward equals and hashCode, not which object it is.
   */
  private OnModelBoundListener<PaginationProgressBarModel_, PaginationProgressBarModel.Holder> onModelBoundListener;
  private OnModelUnboundListener<PaginationProgressBarModel_, PaginationProgressBarModel.Holder> onModelUnboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the controller and the model's hash are recorded for the later
    // validate calls.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, PaginationProgressBarModel.Holder object,
      final int position) {
    // Fails if the model's hash no longer matches the one recorded at add time, so a setter called
    // after adding is reported before the holder is bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public PaginationProgressBarModel_ onBind(
      OnModelBoundListener<PaginationProgressBarModel_, PaginationProgressBarModel.Holder> listener) {
    // onMutation comes before the assignment, so a model that is already added is rejected before
    // its field changes.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void handlePostBind(final PaginationProgressBarModel.Holder object, int position) {
    if (onModelBoundListener != null) {
      // The callback runs before the second check, so a callback that changes this model is caught
      // right after it returns.
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public PaginationProgressBarModel_ onUnbind(
      OnModelUnboundListener<PaginationProgressBarModel_, PaginationProgressBarModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void unbind(PaginationProgressBarModel.Holder object) {
    // The unbound callback runs only after the base unbind has finished.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public PaginationProgressBarModel_ listener(PaginationListener listener) {
    // Writes the inherited field directly. The getter below reads the same field, and reset clears
    // it.
    onMutation();
    super.listener = listener;
    return this;
  }

  public PaginationListener listener() {
    return super.listener;
  }

  @Override
  public PaginationProgressBarModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PaginationProgressBarModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PaginationProgressBarModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected PaginationProgressBarModel.Holder createNewHolder() {
    // Each call returns a new empty holder, so rows never share one.
    return new PaginationProgressBarModel.Holder();
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Used when no layout has been set through layout(int).
    return R.layout.loading_view;
  }

  @Override
  public PaginationProgressBarModel_ reset() {
    // The callbacks and the listener are cleared before super.reset, so a reused model starts with
    // nothing from its earlier use.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    listener = null;
    super.reset();
    return this;
  }

  @SuppressWarnings("EqualsReplaceableByObjectsCall")
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof PaginationProgressBarModel_)) return false;
    // Base equality must hold before the fields below are compared.
    if (!super.equals(o)) return false;
    PaginationProgressBarModel_ that = (PaginationProgressBarModel_) o;
    // Callbacks compare by presence only. Two models whose bound callbacks are different objects
    // still count as equal, so swapping one callback for another does not make the models differ.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    // The pagination listener uses its own equals. Two null listeners match, while null against
    // non-null does not.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Mirrors equals: each set callback adds 1 and each unset one adds 0, mixed in with the factor
    // 31. For example, a base hash of 7 with only the bound callback set gives 31*7+1 = 218, then
    // 31*218+0 = 6758, and the listener's hash is added next.
    _result = 31 * _result + (onModelBoundListener != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener != null ? 1 : 0);
    _result = 31 * _result + (listener != null ? listener.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the listener is printed, and the base description follows the closing brace.
    return "PaginationProgressBarModel_{"
        + "listener=" + listener
        + "}"
        + super.toString();
  }
}

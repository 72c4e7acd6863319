/*
 * An Epoxy model for NoCustomersSelectedView that carries no display attributes: it builds the
 * view in code at full width and wrap-content height, and its only state is an optional bound
 * listener and an optional unbound listener. The controller first calls addTo, then handlePreBind,
 * bind and handlePostBind when the row is shown, and unbind when it is recycled. The validation
 * calls around binding report a model changed after it was added, so every setter must run before
 * addTo. Layout resources are refused because the view is created in code.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import java.util.BitSet;

public class NoCustomersSelectedViewModel_ extends EpoxyModel<NoCustomersSelectedView>
    implements GeneratedModel<NoCustomersSelectedView>, NoCustomersSelectedViewModelBuilder {
  /**
   * Invoked from handlePostBind with this model, the view and its position; set by onBind and
   * cleared by reset.
   */
  private OnModelBoundListener<NoCustomersSelectedViewModel_, NoCustomersSelectedView> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Invoked from unbind after the superclass has unbound the view; set by onUnbind and cleared by
   * reset.
   */
  private OnModelUnboundListener<NoCustomersSelectedViewModel_, NoCustomersSelectedView> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Tracks which attributes have been assigned; its initial size is 0 because the model declares
   * no attributes.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Called after super.addTo, on the model as it stands when added; the pre-bind check reports
    // any change made after this point.
    addWithDebugValidation(controller);
  }

  @Override
  protected NoCustomersSelectedView buildView(ViewGroup parent) {
    NoCustomersSelectedView v = new NoCustomersSelectedView(parent.getContext());
    // MarginLayoutParams fill the parent's width and wrap the content's height, which matches the
    // full-row span that getSpanSize returns.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder eph,
      final NoCustomersSelectedView view, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(NoCustomersSelectedView view) {
    super.bind(view);
  }

  /**
   * With a previous model of another type this falls back to the plain bind; otherwise there is
   * nothing to diff, so only the superclass bind runs.
   */
  @Override
  public void bind(NoCustomersSelectedView view, EpoxyModel previousModel) {
    if (!(previousModel instanceof NoCustomersSelectedViewModel_)) {
      bind(view);
      return;
    }
    NoCustomersSelectedViewModel_ that = (NoCustomersSelectedViewModel_) previousModel;
    super.bind(view);
  }

  @Override
  public void handlePostBind(final NoCustomersSelectedView object, int position) {
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes this model is reported here.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NoCustomersSelectedViewModel_ onBind(
      OnModelBoundListener<NoCustomersSelectedViewModel_, NoCustomersSelectedView> listener) {
    // onMutation is called before the assignment, so Epoxy's mutation check runs while the old
    // listener is still in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NoCustomersSelectedView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public NoCustomersSelectedViewModel_ onUnbind(
      OnModelUnboundListener<NoCustomersSelectedViewModel_, NoCustomersSelectedView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ layout(@LayoutRes int arg0) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public NoCustomersSelectedViewModel_ spanSizeOverride(
      @Nullable SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoCustomersSelectedViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Drops both listeners and the assigned bits before the superclass resets its own state.
   */
  @Override
  public NoCustomersSelectedViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  /**
   * Listeners are compared only by whether each is null, not by identity; for example, two models
   * with different non-null bound listeners and equal superclass state are equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoCustomersSelectedViewModel_)) return false;
    if (!super.equals(o)) return false;
    NoCustomersSelectedViewModel_ that = (NoCustomersSelectedViewModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals: each listener adds 1 if present and 0 if not; for example, with superclass
   * hash h and only a bound listener, the result is 31 * (31 * h + 1).
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NoCustomersSelectedViewModel_{"
        + "}" + super.toString();
  }

  /**
   * Returns the full span count, so the row always takes the whole width of a grid; for example, 3
   * of 3.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}

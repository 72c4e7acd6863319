/*
 * Epoxy model that creates a FetchingView in code and binds nothing to it, since the view has no
 * props. Setters record a mutation or forward to the base model, then return this as
 * FetchingViewModel_ so chains keep that type. addTo records the state, and the pre- and post-bind
 * hooks check it has not changed; an onBind listener runs between those checks.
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

/**
 * Model for a FetchingView, which has no props; its BitSet is sized 0, and equality and hashing
 * depend only on the base model and on whether bind or unbind listeners are set.
 */
public class FetchingViewModel_ extends EpoxyModel<FetchingView> implements GeneratedModel<FetchingView>, FetchingViewModelBuilder {
  /**
   * Optional callbacks where null means none; each is invoked only after a null check.
   */
  private OnModelBoundListener<FetchingViewModel_, FetchingView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<FetchingViewModel_, FetchingView> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * No bits are ever set, because this model has no attributes to track.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(0);


  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when it is added, so handlePreBind and handlePostBind can detect
    // later mutation.
    addWithDebugValidation(controller);
  }

  @Override
  protected FetchingView buildView(ViewGroup parent) {
    // The view is created from the parent's context, so it uses that context's theme and
    // resources.
    FetchingView v = new FetchingView(parent.getContext());
    // Width fills the parent and height wraps the content; getSpanSize returns the full span
    // count, so the view takes the whole row.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, FetchingView object, int position) {
    // The model was changed between being added to the controller and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * With no props there is nothing to set, so binding only runs the base model's bind.
   */
  @Override
  public void bind(FetchingView object) {
    super.bind(object);
  }

  @Override
  public void bind(FetchingView object, EpoxyModel previousModel) {
    // A previous model of another type can't be diffed, so a full bind is done instead.
    if (!(previousModel instanceof FetchingViewModel_)) {
      bind(object);
      return;
    }
    // The cast is unused, because there are no props to compare.
    FetchingViewModel_ that = (FetchingViewModel_) previousModel;
    super.bind(object);
  }

  /**
   * Runs after the bind; a set listener receives this model, the view and its adapter position.
   */
  @Override
  public void handlePostBind(FetchingView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the second validation, so a listener that mutates the model fails
      // that check.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The model was changed during the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FetchingViewModel_ onBind(
      OnModelBoundListener<FetchingViewModel_, FetchingView> listener) {
    // onMutation comes first, so that changing a listener after the model is added is caught like
    // any other mutation.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(FetchingView object) {
    // The listener runs after the base unbind.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  /**
   * Like onBind, this records a mutation before the listener is stored.
   */
  @Override
  public FetchingViewModel_ onUnbind(
      OnModelUnboundListener<FetchingViewModel_, FetchingView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Each id overload only forwards to the base model and returns this as this model's type, so
   * chained calls keep its setters.
   */
  @Override
  public FetchingViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FetchingViewModel_ id(@Nullable Number... _epoxyIdValues) {
    super.id(_epoxyIdValues);
    return this;
  }

  @Override
  public FetchingViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FetchingViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FetchingViewModel_ id(@Nullable CharSequence id1, @Nullable CharSequence... _epoxyIdValues) {
    super.id(id1, _epoxyIdValues);
    return this;
  }

  @Override
  public FetchingViewModel_ id(@Nullable CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FetchingViewModel_ layout(@LayoutRes int layoutRes) {
    // Views are built in code by buildView, so any layout resource is rejected.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  /**
   * A null callback is accepted and passed to the base model; the method returns this so the chain
   * can continue.
   */
  @Override
  public FetchingViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FetchingViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FetchingViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FetchingViewModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Together with layout, this makes any use of a layout resource fail, because buildView creates
   * the view instead.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public FetchingViewModel_ reset() {
    // Clears the listeners and bitset before the base reset, returning the model to a fresh state.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    super.reset();
    return this;
  }

  /**
   * The same instance is equal at once. A model of another class, or one the base comparison
   * rejects, is not equal; after that only listener presence is compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FetchingViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FetchingViewModel_ that = (FetchingViewModel_) o;
    // Only the presence of a listener is compared, not its identity, so two models with different
    // listeners still count as equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    return true;
  }

  /**
   * Each listener adds 1 if set and 0 if not, mixed in with a factor of 31. With base hash h, a
   * bound listener alone gives 31 × (31h + 1) = 961h + 31, and no listeners give 961h. This
   * matches equals, which also compares only presence.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    return result;
  }

  /**
   * With no props the braces are empty, and the base model's description follows them.
   */
  @Override
  public String toString() {
    return "FetchingViewModel_{"
        + "}"
        + super.toString();
  }

  /**
   * Always the full span count, so in a grid of 3 spans the row takes all 3 and sits alone on its
   * line.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    return spanCount;
  }

  @Override
  protected int getViewType() {
    // Every instance returns the same view type.
    return 0;
  }
}

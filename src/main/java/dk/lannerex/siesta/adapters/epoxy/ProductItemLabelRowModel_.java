/*
 * Describes one ProductItemLabelRow list entry for Epoxy. It builds the view in code instead of
 * inflating a layout and carries no attributes of its own. Its setters return this, and the
 * callback setters call onMutation first. addTo records the model so that handlePreBind and
 * handlePostBind can check it has not changed since. Binding goes through bind, with or without a
 * previous model, and then the optional bound callback. Unbinding runs the base unbind and then
 * the optional unbound callback. Layout resources are refused, and getSpanSize returns the full
 * span count.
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

public class ProductItemLabelRowModel_ extends EpoxyModel<ProductItemLabelRow>
    implements GeneratedModel<ProductItemLabelRow>, ProductItemLabelRowModelBuilder {
  private OnModelBoundListener<ProductItemLabelRowModel_, ProductItemLabelRow> onModelBoundListener;
  private OnModelUnboundListener<ProductItemLabelRowModel_, ProductItemLabelRow> onModelUnboundListener;

  /**
   * Sized zero and never set in this class. reset clears it, so it stays empty because the model
   * has no attributes to track.
   */
  private final BitSet assignedAttributes = new BitSet(0);


  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected ProductItemLabelRow buildView(ViewGroup parent) {
    // The view is made from the parent's context and given full width and content height, so each
    // row stretches across the list and grows with what it holds.
    ProductItemLabelRow activity = new ProductItemLabelRow(parent.getContext());
    activity.setLayoutParams(new ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    return activity;
  }

  @Override
  protected int getViewType() {
    // Returns a fixed 0 rather than a layout id, because this model has no layout resource and
    // getDefaultLayout throws.
    return 0;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, ProductItemLabelRow object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ProductItemLabelRow object) {
    // Only the base bind is needed, because the model holds no attributes to push into the view.
    super.bind(object);
  }

  @Override
  public void bind(ProductItemLabelRow object, EpoxyModel previousModel) {
    // A previous model of another type gets a full bind. With the same type there are no
    // attributes to diff, so this path also ends in a plain base bind.
    if (!(previousModel instanceof ProductItemLabelRowModel_)) {
      bind(object);
      return;
    }
    ProductItemLabelRowModel_ that = (ProductItemLabelRowModel_) previousModel;
    super.bind(object);
  }

  @Override
  public ProductItemLabelRowModel_ onBind(
      OnModelBoundListener<ProductItemLabelRowModel_, ProductItemLabelRow> listener) {
    // The change is refused through onMutation before the field is touched if the model is already
    // added.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void handlePostBind(final ProductItemLabelRow object, int position) {
    // The bound callback runs before the check below, so any change it makes to this model is
    // reported at once.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ProductItemLabelRowModel_ onUnbind(
      OnModelUnboundListener<ProductItemLabelRowModel_, ProductItemLabelRow> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public void unbind(ProductItemLabelRow object) {
    // The base unbind completes before the unbound callback sees the view.
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public ProductItemLabelRowModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProductItemLabelRowModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ProductItemLabelRowModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ProductItemLabelRowModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProductItemLabelRowModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ProductItemLabelRowModel_ id(@Nullable CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    // Anything that asks for a layout resource fails at once instead of inflating an unrelated
    // view.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ProductItemLabelRowModel_ layout(@LayoutRes int layoutRes) {
    // Setting a layout always throws, so buildView stays the only way this row's view is made.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ProductItemLabelRowModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Ignores position and item count and returns the whole span. In a 3-column grid it returns 3,
    // so the row takes a line by itself.
    return totalSpanCount;
  }

  @Override
  public ProductItemLabelRowModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProductItemLabelRowModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProductItemLabelRowModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ProductItemLabelRowModel_ reset() {
    // The callbacks and the attribute bits are cleared before the base reset, so a reused model
    // carries nothing over.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    assignedAttributes.clear();
    super.reset();
    return this;
  }

  @SuppressWarnings("EqualsReplaceableByObjectsCall")
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ProductItemLabelRowModel_)) return false;
    if (!super.equals(o)) return false;
    ProductItemLabelRowModel_ that = (ProductItemLabelRowModel_) o;
    // Only whether each callback is set affects equality. With no attributes, two models with
    // equal base state and the same callbacks present are equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Uses the same presence bits as equals. With a base hash of 5 and both callbacks set, 31*5+1
    // = 156, then 31*156+1 = 4837.
    _result = 31 * _result + (onModelBoundListener != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints an empty field list before the base description.
    return "ProductItemLabelRowModel_{"
        + "}"
        + super.toString();
  }
}

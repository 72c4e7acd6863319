/*
 * Binds a NoSearchResultsView from a description held as StringAttributeData, which can be plain
 * text, a string resource, a formatted resource with arguments or a plurals resource. That value
 * is turned into text with the view's Context only while binding. The plain bind always pushes the
 * description into setDescription; the overload given the previous model pushes it only when the
 * two stored descriptions differ. Every setter and listener registration calls onMutation first,
 * and handlePreBind and handlePostBind report a model changed after it was added or during
 * binding. The view is built in code, so both layout methods throw.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.StringAttributeData;

import dk.lannerex.siesta.R;

import java.util.BitSet;

/**
 * Model for NoSearchResultsView. Description is its only attribute; without a setter call it is
 * the no_results resource.
 */
public class NoSearchResultsViewModel_ extends EpoxyModel<NoSearchResultsView>
    implements GeneratedModel<NoSearchResultsView>, NoSearchResultsViewModelBuilder {
  /**
   * Called from handlePostBind; its presence, not its identity, takes part in equals and hashCode.
   */
  private OnModelBoundListener<NoSearchResultsViewModel_, NoSearchResultsView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<NoSearchResultsViewModel_, NoSearchResultsView> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Bit 0 marks the description as assigned; every description setter sets it and reset clears it.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(1);

  /**
   * Starts with the no_results resource, which is shown when no setter is called.
   */
  private StringAttributeData description_StringAttributeData = new StringAttributeData(R.string.no_results);

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected NoSearchResultsView buildView(ViewGroup parent) {
    NoSearchResultsView v = new NoSearchResultsView(parent.getContext());
    // Full parent width with wrap-content height, in line with getSpanSize claiming the whole row.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder eph,
      final NoSearchResultsView view, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(NoSearchResultsView view) {
    super.bind(view);
    // The stored value is resolved to text with the view's Context here, so resource ids turn into
    // strings only at bind time.
    view.setDescription(description_StringAttributeData.toString(view.getContext()));
  }

  /**
   * When the previous model is of the same type, setDescription is called only if the stored
   * descriptions differ; for example, rebinding a model whose description is still the same
   * formatted resource and args leaves the view's text as it was.
   */
  @Override
  public void bind(NoSearchResultsView view, EpoxyModel previousModel) {
    if (!(previousModel instanceof NoSearchResultsViewModel_)) {
      bind(view);
      return;
    }
    NoSearchResultsViewModel_ that = (NoSearchResultsViewModel_) previousModel;
    super.bind(view);
    if (description_StringAttributeData != null ? !description_StringAttributeData.equals(that.description_StringAttributeData) : that.description_StringAttributeData != null) {
      view.setDescription(description_StringAttributeData.toString(view.getContext()));
    }
  }

  @Override
  public void handlePostBind(final NoSearchResultsView object, int position) {
    if(onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NoSearchResultsViewModel_ onBind(
      OnModelBoundListener<NoSearchResultsViewModel_, NoSearchResultsView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NoSearchResultsView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public NoSearchResultsViewModel_ onUnbind(
      OnModelUnboundListener<NoSearchResultsViewModel_, NoSearchResultsView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Resolves the description against the given Context the same way bind does; for example, it
   * gives the default no_results string when no setter was called.
   */
  public CharSequence getDescription(Context context) {
    return description_StringAttributeData.toString(context);
  }

  @Override
  public NoSearchResultsViewModel_ description(@NonNull CharSequence description) {
    // onMutation and the assigned bit both run before the null check, so a null argument throws
    // IllegalArgumentException after bit 0 is already set, while the stored text stays unchanged.
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    if (description == null) {
      throw new IllegalArgumentException("description cannot be null");
    }
    this.description_StringAttributeData.setValue(description);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ description(@StringRes int description) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    // Only the resource id is stored; the string is looked up when bound.
    this.description_StringAttributeData.setValue(description);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ description(@StringRes int description,
      Object... descriptionArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    this.description_StringAttributeData.setValue(description, descriptionArgs);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ descriptionQuantityRes(@PluralsRes int description, int quantity,
      Object... descriptionArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    // Stores the plurals id, quantity and args; the quantity selects the plural form when the
    // value is resolved.
    this.description_StringAttributeData.setValue(description, quantity, descriptionArgs);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... otherKeys) {
    super.id(key1, otherKeys);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ layout(@LayoutRes int arg0) {
    // Always throws, since the view is created by buildView rather than from a layout resource.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public NoSearchResultsViewModel_ spanSizeOverride(
      @Nullable SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoSearchResultsViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public NoSearchResultsViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    // A fresh StringAttributeData with the no_results default replaces any value set through the
    // setters.
    this.description_StringAttributeData = new StringAttributeData(R.string.no_results);
    super.reset();
    return this;
  }

  /**
   * Models are equal only with equal superclass state, matching listener presence and equal stored
   * description data.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoSearchResultsViewModel_)) return false;
    if (!super.equals(o)) return false;
    NoSearchResultsViewModel_ that = (NoSearchResultsViewModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (description_StringAttributeData != null ? !description_StringAttributeData.equals(that.description_StringAttributeData) : that.description_StringAttributeData != null) {
      return false;
    }
    return true;
  }

  /**
   * Folds in each listener as 1 or 0 and the description's own hash, which keeps it consistent
   * with equals.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (description_StringAttributeData != null ? description_StringAttributeData.hashCode() : 0);
    return result;
  }

  /**
   * Lists the stored description data before the superclass's description.
   */
  @Override
  public String toString() {
    return "NoSearchResultsViewModel_{"
        + "description_StringAttributeData=" + description_StringAttributeData
        + "}" + super.toString();
  }

  /**
   * Always the full span count, so in a grid of 2 spans the row uses both.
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

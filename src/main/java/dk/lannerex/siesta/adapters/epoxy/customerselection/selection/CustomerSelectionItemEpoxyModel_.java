/*
 * Implements the customer selection row builder on top of the abstract model, storing each
 * attribute set through the chainable setters and adding optional bind and unbind callbacks. Every
 * setter calls onMutation first, so Epoxy can refuse changes to a model already added to a
 * controller. After addTo, handlePreBind and handlePostBind compare the model's current state with
 * its state when added and throw if anything differs, which is why equals, hashCode and the
 * setters cover the same fields. reset returns the model to its empty state so it can be
 * configured again.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.selection;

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

public class CustomerSelectionItemEpoxyModel_ extends CustomerSelectionItemEpoxyModel
    implements GeneratedModel<CustomerSelectionItemEpoxyModel.Holder>, CustomerSelectionItemEpoxyModelBuilder {
  /**
   * Optional callback run after each bind, before the post-bind state check.
   */
  private OnModelBoundListener<CustomerSelectionItemEpoxyModel_, CustomerSelectionItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback run after each unbind of a holder.
   */
  private OnModelUnboundListener<CustomerSelectionItemEpoxyModel_, CustomerSelectionItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  public CustomerSelectionItemEpoxyModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registers the model with the controller's debug validation, which remembers its state as
    // added so later changes can be detected at bind time.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CustomerSelectionItemEpoxyModel.Holder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CustomerSelectionItemEpoxyModel.Holder holder, int position) {
    // The bound callback may read the model but must not change it, because the check that follows
    // would then throw.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ onBind(
      OnModelBoundListener<CustomerSelectionItemEpoxyModel_, CustomerSelectionItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CustomerSelectionItemEpoxyModel.Holder holder) {
    // The base unbind runs first, and only then does the optional callback see the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<CustomerSelectionItemEpoxyModel_, CustomerSelectionItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ imageUri(String imageUri) {
    onMutation();
    this.imageUri = imageUri;
    return this;
  }

  public String imageUri() {
    return this.imageUri;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ listener(
      OnModelClickListener<CustomerSelectionItemEpoxyModel_, CustomerSelectionItemEpoxyModel.Holder> clickListener) {
    onMutation();
    // A null click listener clears the field instead of wrapping null. Otherwise the model-aware
    // listener is adapted into a View.OnClickListener and stored in the same field the plain
    // overload writes.
    if (clickListener == null) {
        this.listener = null;
    } else {
        this.listener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return this.listener;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return this.name;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ id(long id) {
    // Each id, layout, show and hide override calls the base method and returns this typed as the
    // subclass. This lets a chain such as new CustomerSelectionItemEpoxyModel_().id(m).name(m)
    // keep access to the row's own setters.
    super.id(id);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ id(@Nullable Number... arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ id(long arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ id(@Nullable CharSequence arg0) {
    super.id(arg0);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ id(@Nullable CharSequence arg0, @Nullable CharSequence... arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ id(@Nullable CharSequence arg0, long arg1) {
    super.id(arg0, arg1);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ layout(@LayoutRes int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.customer_selection_item;
  }

  @Override
  protected CustomerSelectionItemEpoxyModel.Holder createNewHolder() {
    return new CustomerSelectionItemEpoxyModel.Holder();
  }

  @Override
  public CustomerSelectionItemEpoxyModel_ reset() {
    // The model's own fields are cleared here, and then the base class resets its own state.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.imageUri = null;
    this.listener = null;
    this.name = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CustomerSelectionItemEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    CustomerSelectionItemEpoxyModel_ that = (CustomerSelectionItemEpoxyModel_) o;
    // Bind and unbind callbacks are compared only by whether they are set, not by identity, so two
    // models built with fresh lambdas can still be equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (imageUri != null ? !imageUri.equals(that.imageUri) : that.imageUri != null) return false;
    // Unlike the bind callbacks, the click listener is compared with its own equals.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) return false;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals so that equal models hash alike. For example, with a base hash of 0 and only
    // name set, every earlier term is 0 and the result is exactly name.hashCode().
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bind and unbind callbacks are left out, and the base class string follows the closing
    // brace.
    return "CustomerSelectionItemEpoxyModel_{"
        + "imageUri=" + imageUri
        + ", listener=" + listener
        + ", name=" + name
        + "}"
        + super.toString();
  }
}

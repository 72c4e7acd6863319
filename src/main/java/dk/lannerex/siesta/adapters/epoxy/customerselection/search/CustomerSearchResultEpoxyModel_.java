/*
 * Builds one customer search result row for an Epoxy list. Its fluent setters write the name,
 * email, image URI, selection flag and click listener into fields of the parent class, and each
 * one calls onMutation first. addTo registers the row with a controller, and handlePreBind and
 * handlePostBind then check that nothing changed between adding and binding. The bound listener
 * runs between the bind and the post-bind check. equals and hashCode compare the same fields so
 * that list diffing can tell when a row must be rebound, and reset returns every field to its
 * default.
 */
package dk.lannerex.siesta.adapters.epoxy.customerselection.search;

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

public class CustomerSearchResultEpoxyModel_ extends CustomerSearchResultEpoxyModel
    implements GeneratedModel<CustomerSearchResultEpoxyModel.Holder>, CustomerSearchResultEpoxyModelBuilder {
  private OnModelBoundListener<CustomerSearchResultEpoxyModel_, CustomerSearchResultEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CustomerSearchResultEpoxyModel_, CustomerSearchResultEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the bind hooks compare against the state the model had at this
    // point.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CustomerSearchResultEpoxyModel.Holder object,
      final int position) {
    // Runs before the holder is bound, so any setter called between addTo and this point makes the
    // check fail with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CustomerSearchResultEpoxyModel.Holder object, int position) {
    // The bound listener is optional: it stays null until onBind is called, and reset sets it back
    // to null.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The check runs after the listener, so a bound listener that changes the model during bind is
    // also caught.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CustomerSearchResultEpoxyModel_ onBind(
      OnModelBoundListener<CustomerSearchResultEpoxyModel_, CustomerSearchResultEpoxyModel.Holder> listener) {
    // Like every setter here, this calls onMutation before the field changes, so a model that is
    // altered after being added is reported rather than silently rebound.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CustomerSearchResultEpoxyModel.Holder object) {
    // The parent's unbind runs first, so the unbound listener sees the holder after that cleanup
    // has already happened.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CustomerSearchResultEpoxyModel_ onUnbind(
      OnModelUnboundListener<CustomerSearchResultEpoxyModel_, CustomerSearchResultEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ customerName(String customerName) {
    onMutation();
    this.customerName = customerName;
    return this;
  }

  public String customerName() {
    return this.customerName;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ customerEmail(String customerEmail) {
    onMutation();
    this.customerEmail = customerEmail;
    return this;
  }

  public String customerEmail() {
    return this.customerEmail;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ customerImageUri(String customerImageUri) {
    onMutation();
    this.customerImageUri = customerImageUri;
    return this;
  }

  public String customerImageUri() {
    return this.customerImageUri;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ isSelected(boolean isSelected) {
    onMutation();
    this.isSelected = isSelected;
    return this;
  }

  public boolean isSelected() {
    return this.isSelected;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ listener(OnModelClickListener<CustomerSearchResultEpoxyModel_, CustomerSearchResultEpoxyModel.Holder> listener) {
    onMutation();
    // Null stays null rather than being wrapped, so listener() returns null and equals and
    // hashCode see no listener. A non-null model listener is wrapped into a View.OnClickListener
    // and stored in the same field the other overload uses.
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  
  public CustomerSearchResultEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    // Stored as given, replacing any wrapped listener set through the other overload, since both
    // overloads share one field.
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return this.listener;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ id(long id) {
    // Each id and visibility overload only forwards to the parent and narrows the return type, so
    // chained calls keep access to this class's setters.
    super.id(id);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys2) {
    super.id(key1, keys2);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback override) {
    super.spanSizeOverride(override);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CustomerSearchResultEpoxyModel.Holder createNewHolder() {
    // Each call returns a new, empty Holder.
    return new CustomerSearchResultEpoxyModel.Holder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.customer_search_result_item;
  }

  @Override
  public CustomerSearchResultEpoxyModel_ reset() {
    // Listeners and row fields are cleared to null, and isSelected to false, before the parent
    // resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.customerName = null;
    this.customerEmail = null;
    this.customerImageUri = null;
    this.isSelected = false;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CustomerSearchResultEpoxyModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CustomerSearchResultEpoxyModel_ that = (CustomerSearchResultEpoxyModel_) o;
    // Bound and unbound listeners are compared only by whether they are present, so two models
    // with different callbacks are still equal if both have one. hashCode mirrors this by adding 1
    // or 0.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (this.customerName != null ? !this.customerName.equals(that.customerName) : that.customerName != null) {
      return false;
    }
    if (this.customerEmail != null ? !this.customerEmail.equals(that.customerEmail) : that.customerEmail != null) {
      return false;
    }
    if (this.customerImageUri != null ? !this.customerImageUri.equals(that.customerImageUri) : that.customerImageUri != null) {
      return false;
    }
    if (this.isSelected != that.isSelected) {
      return false;
    }
    // Unlike the bound and unbound listeners, the click listener is compared with its own equals.
    if (this.listener != null ? !this.listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Starts from the parent's hash and folds in each field with multiplier 31, in the same order
    // equals checks them, so equal models hash equally. For example, with parent hash h, a bound
    // listener present and no unbound listener, the value is 31*(31*h+1)+0 before the name is
    // added.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (customerName != null ? customerName.hashCode() : 0);
    result = 31 * result + (customerEmail != null ? customerEmail.hashCode() : 0);
    result = 31 * result + (customerImageUri != null ? customerImageUri.hashCode() : 0);
    result = 31 * result + (isSelected ? 1 : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bound and unbound listeners are left out. This class's fields come first, and the
    // parent's string is appended after the closing brace.
    return "CustomerSearchResultEpoxyModel_{" +
        "customerName=" + customerName +
        ", customerEmail=" + customerEmail +
        ", customerImageUri=" + customerImageUri +
        ", isSelected=" + isSelected +
        ", listener=" + listener +
        "}" + super.toString();
  }
}

/*
 * Makes CustomerAddEmailEpoxyModel concrete by storing bound and unbound callbacks, implementing
 * the chained setters and adding checks around binding. Every setter calls onMutation before
 * changing a field. The pre-bind and post-bind hooks compare the model against the state recorded
 * when it was added to a controller, so a model must be fully configured before addTo and left
 * alone afterwards. equals and hashCode cover every attribute, so two models can be compared to
 * tell whether a row needs rebinding.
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

public class CustomerAddEmailEpoxyModel_ extends CustomerAddEmailEpoxyModel
    implements GeneratedModel<CustomerAddEmailEpoxyModel.Holder>, CustomerAddEmailEpoxyModelBuilder {
  /**
   * Only whether this callback and the unbound callback are set takes part in equals and hashCode.
   */
  private OnModelBoundListener<CustomerAddEmailEpoxyModel_, CustomerAddEmailEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<CustomerAddEmailEpoxyModel_, CustomerAddEmailEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the controller has taken the model, so the bind hooks below have a recorded state
    // to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, CustomerAddEmailEpoxyModel.Holder object,
      final int position) {
    // Fails with this message if any attribute changed between addTo and binding. The row position
    // is passed to the check as well.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound."
        , position);
  }

  @Override
  public void handlePostBind(CustomerAddEmailEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound callback runs after bind, and the check that follows catches a callback that
      // alters the model.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }

    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public CustomerAddEmailEpoxyModel_ onBind(
      OnModelBoundListener<CustomerAddEmailEpoxyModel_, CustomerAddEmailEpoxyModel.Holder> listener) {
    // onMutation comes first so that a change to a model already added to a controller can be
    // reported before the field is overwritten.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CustomerAddEmailEpoxyModel.Holder object) {
    // The base unbind runs before the unbound callback is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public CustomerAddEmailEpoxyModel_ onUnbind(
      OnModelUnboundListener<CustomerAddEmailEpoxyModel_, CustomerAddEmailEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ query(String query) {
    onMutation();
    this.query = query;
    return this;
  }

  public String query() {
    return query;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ listener(OnModelClickListener<CustomerAddEmailEpoxyModel_, CustomerAddEmailEpoxyModel.Holder> listener) {
    onMutation();
    // A null listener stays null. Any other listener is wrapped into a View.OnClickListener, so
    // both overloads share one field.
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return listener;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ selected(boolean selected) {
    onMutation();
    this.selected = selected;
    return this;
  }

  public boolean selected() {
    return selected;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ id(long id) {
    // Each id and visibility overload delegates to the base class and returns this, so chains keep
    // this concrete type.
    super.id(id);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ id(long id, long additionalId) {
    super.id(id, additionalId);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ id(@Nullable CharSequence key, @Nullable CharSequence... additionalKeys) {
    super.id(key, additionalKeys);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CustomerAddEmailEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected CustomerAddEmailEpoxyModel.Holder createNewHolder() {
    // Returns an empty Holder whose view fields start null.
    return new CustomerAddEmailEpoxyModel.Holder();
  }

  @Override
  public CustomerAddEmailEpoxyModel_ reset() {
    // Returns every attribute and callback to its default before the base reset, so no value from
    // the previous configuration survives.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    query = null;
    listener = null;
    selected = false;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof CustomerAddEmailEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    CustomerAddEmailEpoxyModel_ that = (CustomerAddEmailEpoxyModel_) o;
    // Callbacks count only by presence: replacing one non-null bound callback with another leaves
    // the models equal. query and listener, by contrast, are compared with equals.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (query != null ? !query.equals(that.query) : that.query != null) return false;
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) return false;
    if (selected != that.selected) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each term mirrors a check in equals. Example: with no callbacks, a null query, a null
    // listener and selected true, the four zero terms and the final 1 give super.hashCode() *
    // 28629151 + 1, because 31^5 is 28629151. The result wraps on int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (query != null ? query.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (selected ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bound and unbound callbacks are left out of the text.
    return "CustomerAddEmailEpoxyModel_{" +
        "query=" + query +
        ", listener=" + listener +
        ", selected=" + selected +
        "}" + super.toString();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Same layout as the class annotation names. layout(int) can replace it for one model.
    return R.layout.customer_search_add_mail_item;
  }
}

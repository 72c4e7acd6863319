/*
 * Concrete order-row model behind the builder interface: each setter records a change through
 * onMutation, stores the value and returns this for chaining. When Epoxy adds the model, debug
 * validation captures its state. The pre- and post-bind hooks then check that this state did not
 * change between adding and binding, or during bind itself. Optional bound and unbound callbacks
 * run after the base bind and unbind work, while equals and hashCode let Epoxy tell whether a
 * row's content changed.
 */
package dk.lannerex.siesta.adapters.epoxy.ordersoverview;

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
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order;

import java.util.Date;

public class OrderListItemEpoxyModel_ extends OrderListItemEpoxyModel
    implements GeneratedModel<OrderListItemEpoxyModel.Holder>, OrderListItemEpoxyModelBuilder {
  /**
   * Callback run after each bind. Only its presence, not its identity, takes part in equals and
   * hashCode.
   */
  private OnModelBoundListener<OrderListItemEpoxyModel_, OrderListItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OrderListItemEpoxyModel_, OrderListItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adding goes through debug validation, so the model's state at this point can be compared
    // later in handlePreBind and handlePostBind.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder viewHolder, final OrderListItemEpoxyModel.Holder holder,
      final int position) {
    // Runs before the row's bind, so a setter called after the model was added is caught here.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final OrderListItemEpoxyModel.Holder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The callback sees the holder after bind has filled it, and any change it makes to the
      // model is caught by the check that follows.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OrderListItemEpoxyModel_ onBind(
      OnModelBoundListener<OrderListItemEpoxyModel_, OrderListItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel) {
    // Like every setter, this records the change first, so a model that is mutated after being
    // handed to a controller can be rejected.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(OrderListItemEpoxyModel.Holder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public OrderListItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<OrderListItemEpoxyModel_, OrderListItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ date(Date date) {
    onMutation();
    this.date = date;
    return this;
  }

  public Date date() {
    return this.date;
  }

  @Override
  public OrderListItemEpoxyModel_ targetName(String targetName) {
    onMutation();
    this.targetName = targetName;
    return this;
  }

  public String targetName() {
    return this.targetName;
  }

  @Override
  public OrderListItemEpoxyModel_ priceFormatted(String priceFormatted) {
    onMutation();
    this.priceFormatted = priceFormatted;
    return this;
  }

  public String priceFormatted() {
    return this.priceFormatted;
  }

  @Override
  public OrderListItemEpoxyModel_ status(Order.OrderStatus status) {
    onMutation();
    this.status = status;
    return this;
  }

  public Order.OrderStatus status() {
    return this.status;
  }

  @Override
  public OrderListItemEpoxyModel_ orderId(int orderId) {
    onMutation();
    // Any negative value makes the row show as pending, while the default of 0 shows as a real id.
    this.orderId = orderId;
    return this;
  }

  public int orderId() {
    return this.orderId;
  }

  @Override
  public OrderListItemEpoxyModel_ listener(
      OnModelClickListener<OrderListItemEpoxyModel_, OrderListItemEpoxyModel.Holder> listener) {
    onMutation();
    // The model-aware listener is wrapped so that it fits the same View listener field that bind
    // attaches to the row's wrapper view. Passing null clears any listener, of either form.
    if(listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return this.listener;
  }

  @Override
  public OrderListItemEpoxyModel_ id(long id) {
    // Each id overload defers to the base model and only narrows the return type, so chaining
    // keeps access to this class's setters.
    super.id(id);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    // Overrides the layout from the class annotation for this instance only; getDefaultLayout
    // supplies the annotated layout.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderListItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected OrderListItemEpoxyModel.Holder createNewHolder() {
    // Returns an empty holder for Epoxy to attach to each newly inflated row.
    return new OrderListItemEpoxyModel.Holder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.orders_list_item;
  }

  @Override
  public OrderListItemEpoxyModel_ reset() {
    // Restores every attribute and both callbacks to their defaults before the base reset. orderId
    // therefore returns to 0, so a reset row would show id 0 rather than pending.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    date = null;
    targetName = null;
    priceFormatted = null;
    status = null;
    orderId = 0;
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderListItemEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    OrderListItemEpoxyModel_ that = (OrderListItemEpoxyModel_) o;
    // Callbacks count only as present or absent. Two models holding different non-null bound
    // listeners still compare equal, so swapping a callback alone does not make the row look
    // changed.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (date != null ? !date.equals(that.date) : that.date != null) {
      return false;
    }
    if (targetName != null ? !targetName.equals(that.targetName) : that.targetName != null) {
      return false;
    }
    if (priceFormatted != null ? !priceFormatted.equals(that.priceFormatted) : that.priceFormatted != null) {
      return false;
    }
    if (status != null ? !status.equals(that.status) : that.status != null) {
      return false;
    }
    if (orderId != that.orderId) {
      return false;
    }
    // The click listener is compared with its own equals. A fresh listener object on each rebuild
    // therefore makes otherwise identical rows unequal, unless that listener type defines
    // equality.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals field for field: each callback adds 1 if set and 0 if not. With base hash h
    // and only a bound listener set, the next step starts from 31*h+1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (date != null ? date.hashCode() : 0);
    result = 31 * result + (targetName != null ? targetName.hashCode() : 0);
    result = 31 * result + (priceFormatted != null ? priceFormatted.hashCode() : 0);
    result = 31 * result + (status != null ? status.hashCode() : 0);
    result = 31 * result + orderId;
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the display attributes followed by the base model's own text, leaving out both
    // callbacks.
    return "OrderListItemEpoxyModel_{" +
        "date=" + date +
        ", targetName=" + targetName +
        ", priceFormatted=" + priceFormatted +
        ", status=" + status +
        ", orderId=" + orderId +
        ", listener=" + listener +
        "}" + super.toString();
  }
}

/*
 * Gives the order item model its concrete form: chainable setters and getters, bind and unbind
 * listeners, value-based equality and Epoxy's change checks. Every setter calls onMutation before
 * writing its field. addTo records the model in the controller with debug validation. The pre-bind
 * and post-bind hooks then check that the model's state has not changed since it was added,
 * comparing against the state recorded at that point. This is why hashCode covers every attribute
 * and both listener slots.
 */
package dk.lannerex.siesta.adapters.epoxy.orderdetails;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import dk.lannerex.siesta.R;

public class OrderItemEpoxyModel_ extends OrderItemEpoxyModel implements GeneratedModel<OrderItemEpoxyModel.Holder>, OrderItemEpoxyModelBuilder {
  /**
   * The listeners are stored here rather than on the base class and are cleared by reset.
   */
  private OnModelBoundListener<OrderItemEpoxyModel_, Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<OrderItemEpoxyModel_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  public OrderItemEpoxyModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when it is added, so later binds can detect changes made after
    // adding.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, Holder holder, final int position) {
    // Runs before bind and rejects a model that was changed between being added and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder holder, int position) {
    // The listener is called after bind. The state is checked again afterwards, so the listener
    // must not change the model either.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OrderItemEpoxyModel_ onBind(OnModelBoundListener<OrderItemEpoxyModel_, Holder> listener) {
    // Each setter calls onMutation before writing, so Epoxy can check the model is still
    // modifiable.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Holder holder) {
    // The base unbind runs first, so the listener sees the holder after the model's own unbind
    // work.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public OrderItemEpoxyModel_ onUnbind(OnModelUnboundListener<OrderItemEpoxyModel_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ sku(String sku) {
    onMutation();
    this.sku = sku;
    return this;
  }

  /**
   * The getters read the fields without calling onMutation, so they are allowed at any time.
   */
  public String sku() {
    return this.sku;
  }

  @Override
  public OrderItemEpoxyModel_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  public String name() {
    return this.name;
  }

  @Override
  public OrderItemEpoxyModel_ cover(String cover) {
    onMutation();
    this.cover = cover;
    return this;
  }

  public String cover() {
    return this.cover;
  }

  @Override
  public OrderItemEpoxyModel_ priceFormatted(String priceFormatted) {
    onMutation();
    this.priceFormatted = priceFormatted;
    return this;
  }

  public String priceFormatted() {
    return this.priceFormatted;
  }

  @Override
  public OrderItemEpoxyModel_ price(int price) {
    onMutation();
    this.price = price;
    return this;
  }

  public int price() {
    return this.price;
  }

  @Override
  public OrderItemEpoxyModel_ count(int count) {
    onMutation();
    this.count = count;
    return this;
  }

  public int count() {
    return this.count;
  }

  @Override
  public OrderItemEpoxyModel_ id(long id) {
    // The id, layout, span and visibility overrides only pass to the base class and narrow the
    // return type, keeping chained calls on this type.
    super.id(id);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ id(long id, long suffix2) {
    super.id(id, suffix2);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ id(@Nullable CharSequence id,
      @Nullable CharSequence... otherIds) {
    super.id(id, otherIds);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ id(@Nullable CharSequence id, long suffix2) {
    super.id(id, suffix2);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ layout(@LayoutRes int layoutRemdId) {
    super.layout(layoutRemdId);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // It matches the layout named in the class annotation.
    return R.layout.orders_item;
  }

  @Override
  protected Holder createNewHolder() {
    // Each holder starts empty, and its views are bound after the layout is inflated.
    return new Holder();
  }

  @Override
  public OrderItemEpoxyModel_ reset() {
    // Clears both listeners and every attribute to its Java default before the base reset runs.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.sku = null;
    this.name = null;
    this.cover = null;
    this.priceFormatted = null;
    this.price = 0;
    this.count = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderItemEpoxyModel_)) return false;
    // Base-class state is compared before any of the fields declared here.
    if (!super.equals(o)) return false;
    OrderItemEpoxyModel_ that = (OrderItemEpoxyModel_) o;
    // Listeners count only by whether they are set. Two models with different listener instances
    // but the same data are therefore equal, so a new lambda on each build does not mark the row
    // as changed.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    if (sku != null ? !sku.equals(that.sku) : that.sku != null) return false;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (cover != null ? !cover.equals(that.cover) : that.cover != null) return false;
    if (priceFormatted != null ? !priceFormatted.equals(that.priceFormatted) : that.priceFormatted != null) return false;
    if (price != that.price) return false;
    if (count != that.count) return false;
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Listeners add only 1 or 0, matching equals. For example, two models that differ only in
    // which bound listener they hold get the same hash.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (sku != null ? sku.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (cover != null ? cover.hashCode() : 0);
    result = 31 * result + (priceFormatted != null ? priceFormatted.hashCode() : 0);
    // The int attributes are added directly. Changing price from 5 to 6 raises this step's value
    // by 1 before the final multiply by 31.
    result = 31 * result + price;
    result = 31 * result + count;
    return result;
  }

  @Override
  public String toString() {
    // The base-class description follows the braces.
    return "OrderItemEpoxyModel_{" +
        "sku=" + sku +
        ", name=" + name +
        ", cover=" + cover +
        ", priceFormatted=" + priceFormatted +
        ", price=" + price +
        ", count=" + count +
        "}" + super.toString();
  }
}

/*
 * Completes the abstract order-product row model with chainable setters and getters for its eight
 * attributes, slots for bind and unbind callbacks, and the equals, hashCode and reset that list
 * diffing relies on. A controller sets the attributes, then addTo records the model's state. The
 * checks in handlePreBind and handlePostBind compare against that record, so every setter must run
 * before the model is added. The bound callback runs after the row is bound, and the unbound
 * callback after the base unbind. Strings and the isUpdating flag take part in equality by value,
 * while every listener-typed field counts only as present or absent.
 */
package dk.lannerex.siesta.adapters.epoxy.orderproducts;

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

/**
 * Concrete model with setters, listeners, equality and reset.
 */
public class OrderProductItemEpoxyModel_ extends OrderProductItemEpoxyModel implements GeneratedModel<OrderProductItemEpoxyModel.Holder>, OrderProductItemEpoxyModelBuilder {
  /**
   * Callback handed this model, its Holder and the adapter position after each bind; null means
   * none, and reset clears it.
   */
  private OnModelBoundListener<OrderProductItemEpoxyModel_, Holder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Callback handed this model and its Holder once the base unbind has finished; null means none.
   */
  private OnModelUnboundListener<OrderProductItemEpoxyModel_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * All attributes start at Java defaults: null strings, isUpdating false, and no listeners or
   * callbacks.
   */
  public OrderProductItemEpoxyModel_() {
    super();
  }

  /**
   * After the normal add, the model's state is recorded so that later changes can be detected.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails if any attribute changed between add and bind.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, Holder holder, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs first. The check afterwards catches a listener, or bind itself, that
   * changed the model.
   */
  @Override
  public void handlePostBind(Holder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public OrderProductItemEpoxyModel_ onBind(OnModelBoundListener<OrderProductItemEpoxyModel_, Holder> listener) {
    // Each setter calls onMutation() before writing. Changing a model after it was added to a
    // controller is then reported instead of passing silently.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Holder holder) {
    // The base unbind runs before the unbound listener is called.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  /**
   * A null argument removes the unbound callback; nothing checks whether one was already set.
   */
  @Override
  public OrderProductItemEpoxyModel_ onUnbind(OnModelUnboundListener<OrderProductItemEpoxyModel_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stored exactly as given, null included, with no trimming or format check; the same holds for
   * info, image, price and count.
   */
  @Override
  public OrderProductItemEpoxyModel_ name(String name) {
    onMutation();
    this.name = name;
    return this;
  }

  /**
   * The getters return the field directly, so they show the latest setter call even after the
   * model was added.
   */
  public String name() {
    return this.name;
  }

  @Override
  public OrderProductItemEpoxyModel_ info(String info) {
    onMutation();
    this.info = info;
    return this;
  }

  public String info() {
    return this.info;
  }

  @Override
  public OrderProductItemEpoxyModel_ image(String image) {
    onMutation();
    this.image = image;
    return this;
  }

  public String image() {
    return this.image;
  }

  @Override
  public OrderProductItemEpoxyModel_ price(String price) {
    onMutation();
    this.price = price;
    return this;
  }

  public String price() {
    return this.price;
  }

  @Override
  public OrderProductItemEpoxyModel_ count(String count) {
    onMutation();
    this.count = count;
    return this;
  }

  public String count() {
    return this.count;
  }

  /**
   * Compared by value in equals, so toggling it alone is enough for a rebuilt model to differ from
   * the bound one.
   */
  @Override
  public OrderProductItemEpoxyModel_ isUpdating(boolean isUpdating) {
    onMutation();
    this.isUpdating = isUpdating;
    return this;
  }

  public boolean isUpdating() {
    return this.isUpdating;
  }

  /**
   * Stored unwrapped; equals checks only that one is present, not which one.
   */
  @Override
  public OrderProductItemEpoxyModel_ onCartCountChangedListener(OrderProductsEpoxyController.OnCartCountChangedListener onCartCountChangedListener) {
    onMutation();
    this.onCartCountChangedListener = onCartCountChangedListener;
    return this;
  }

  public OrderProductsEpoxyController.OnCartCountChangedListener onCartCountChangedListener() {
    return this.onCartCountChangedListener;
  }

  /**
   * The plain overload stores the listener as is, so it receives just the clicked View and not
   * this model.
   */
  @Override
  public OrderProductItemEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  /**
   * A null listener clears the click handler; any other is wrapped so clicks report this model.
   */
  @Override
  public OrderProductItemEpoxyModel_ listener(
      OnModelClickListener<OrderProductItemEpoxyModel_, Holder> listener) {
    onMutation();
    this.listener = listener == null ? null : new WrappedEpoxyModelClickListener<>(listener);
    return this;
  }

  /**
   * After the model-aware overload this returns the wrapper, not the listener that was passed in.
   */
  public View.OnClickListener listener() {
    return this.listener;
  }

  /**
   * Every id overload forwards to the base class and returns this typed as
   * OrderProductItemEpoxyModel_, so a chain can continue with this class's setters.
   */
  @Override
  public OrderProductItemEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderProductItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public OrderProductItemEpoxyModel_ id(long id, long suffix2) {
    super.id(id, suffix2);
    return this;
  }

  @Override
  public OrderProductItemEpoxyModel_ id(@Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public OrderProductItemEpoxyModel_ id(@Nullable CharSequence id,
      @Nullable CharSequence... otherIds) {
    super.id(id, otherIds);
    return this;
  }

  @Override
  public OrderProductItemEpoxyModel_ id(@Nullable CharSequence id, long suffix2) {
    super.id(id, suffix2);
    return this;
  }

  /**
   * Replaces the layout from getDefaultLayout for this one model.
   */
  @Override
  public OrderProductItemEpoxyModel_ layout(@LayoutRes int layoutRemdId) {
    super.layout(layoutRemdId);
    return this;
  }

  @Override
  public OrderProductItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  /**
   * show, show(boolean) and hide only forward to the base visibility state and return this.
   */
  @Override
  public OrderProductItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public OrderProductItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public OrderProductItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Layout inflated when layout() was never called.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.order_product_item;
  }

  /**
   * A new Holder per call; nothing is cached here.
   */
  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  /**
   * Every attribute goes back to its Java default, and both listeners are dropped. The base state
   * is reset last.
   */
  /**
   * Every attribute goes back to its Java default, and both listeners are dropped.
   */
  @Override
  public OrderProductItemEpoxyModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.name = null;
    this.info = null;
    this.image = null;
    this.price = null;
    this.count = null;
    this.isUpdating = false;
    this.onCartCountChangedListener = null;
    this.listener = null;
    super.reset();
    return this;
  }

  /**
   * The two DoNotHash listeners count only as present or absent, so a rebuilt row with new
   * listener objects is not rebound.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrderProductItemEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    OrderProductItemEpoxyModel_ that = (OrderProductItemEpoxyModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
    // Strings compare by content, and a null string equals only another null.
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (info != null ? !info.equals(that.info) : that.info != null) return false;
    if (image != null ? !image.equals(that.image) : that.image != null) return false;
    if (price != null ? !price.equals(that.price) : that.price != null) return false;
    if (count != null ? !count.equals(that.count) : that.count != null) return false;
    if (isUpdating != that.isUpdating) return false;
    if ((onCartCountChangedListener == null) != (that.onCartCountChangedListener == null)) return false;
    if ((listener == null) != (that.listener == null)) return false;
    return true;
  }

  /**
   * Mirrors equals so that equal models hash alike. Listener fields add 1 or 0 for presence,
   * strings add their own hash or 0, and isUpdating adds 1 or 0. Each step first multiplies the
   * running value by 31 in wrapping int arithmetic. With only name set, the result is the base
   * hash times 31^10 plus name.hashCode() times 31^7.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (info != null ? info.hashCode() : 0);
    result = 31 * result + (image != null ? image.hashCode() : 0);
    result = 31 * result + (price != null ? price.hashCode() : 0);
    result = 31 * result + (count != null ? count.hashCode() : 0);
    result = 31 * result + (isUpdating ? 1 : 0);
    result = 31 * result + (onCartCountChangedListener != null ? 1 : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  /**
   * Prints every attribute, with listeners shown through their own toString, then appends the base
   * class text.
   */
  @Override
  public String toString() {
    return "OrderProductItemEpoxyModel_{" +
        "name=" + name +
        ", info=" + info +
        ", image=" + image +
        ", price=" + price +
        ", count=" + count +
        ", isUpdating=" + isUpdating +
        ", onCartCountChangedListener=" + onCartCountChangedListener +
        ", listener=" + listener +
        "}" + super.toString();
  }
}

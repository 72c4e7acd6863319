/*
 * Holds one product row's data (name, SKU, manufacturer, formatted price, image string, boxed
 * flags and click and pagination listeners) and exposes it through fluent setters. Each setter
 * calls onMutation() before writing and returns this, so calls chain while typed as this class. A
 * controller takes the model through addTo. The pre-bind and post-bind hooks then check that the
 * state is unchanged, and the optional bound and unbound callbacks run around the base bind and
 * unbind. equals and hashCode cover every attribute, which lets two models with the same content
 * compare equal.
 */
package dk.lannerex.siesta.adapters.epoxy.products;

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
import dk.lannerex.siesta.interfaces.PaginationListener;

public class ProductItemEpoxyModel_ extends ProductItemEpoxyModel
    implements GeneratedModel<ProductItemEpoxyModel.Holder>, ProductItemEpoxyModelBuilder {
  /**
   * Kept only here, not in the base class. Only whether each callback is set counts in equals and
   * hashCode, and reset() clears both.
   */
  private OnModelBoundListener<ProductItemEpoxyModel_, Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ProductItemEpoxyModel_, Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class adds the model first, then addWithDebugValidation runs, which the later
    // checks of state against the time of adding depend on.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
    // Runs before the row is bound, so a setter called after addTo but before binding is reported
    // with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(Holder object, int position) {
    // The field is read into a local once, so the null check and the call use the same reference.
    OnModelBoundListener<ProductItemEpoxyModel_, Holder> listener = onModelBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // The check runs after the callback, so a callback that changes this model is reported as a
    // change during the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ProductItemEpoxyModel_ onBind(
      OnModelBoundListener<ProductItemEpoxyModel_, Holder> listener) {
    // onMutation() runs before the field changes, as in every setter here, so the change is seen
    // if the model was already added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    // Base unbind runs first, then the optional callback gets the same holder.
    super.unbind(object);
    OnModelUnboundListener<ProductItemEpoxyModel_, Holder> listener = onModelUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public ProductItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<ProductItemEpoxyModel_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ productName(String productName) {
    // Null is accepted and stored as is; equals, hashCode and toString all handle a null name.
    onMutation();
    this.productName = productName;
    return this;
  }

  public String productName() {
    return productName;
  }

  @Override
  public ProductItemEpoxyModel_ productSku(String productSku) {
    onMutation();
    this.productSku = productSku;
    return this;
  }

  public String productSku() {
    return productSku;
  }

  @Override
  public ProductItemEpoxyModel_ productManufacturer(String productManufacturer) {
    onMutation();
    this.productManufacturer = productManufacturer;
    return this;
  }

  public String productManufacturer() {
    return productManufacturer;
  }

  @Override
  public ProductItemEpoxyModel_ priceFormatted(String priceFormatted) {
    onMutation();
    this.priceFormatted = priceFormatted;
    return this;
  }

  public String priceFormatted() {
    return priceFormatted;
  }

  @Override
  public ProductItemEpoxyModel_ productImage(String productImage) {
    onMutation();
    this.productImage = productImage;
    return this;
  }

  public String productImage() {
    return productImage;
  }

  @Override
  public ProductItemEpoxyModel_ addingToCart(Boolean addingToCart) {
    onMutation();
    this.addingToCart = addingToCart;
    return this;
  }

  public Boolean addingToCart() {
    return addingToCart;
  }

  @Override
  public ProductItemEpoxyModel_ canShare(Boolean canShare) {
    onMutation();
    this.canShare = canShare;
    return this;
  }

  public Boolean canShare() {
    return canShare;
  }

  @Override
  public ProductItemEpoxyModel_ canBuy(Boolean canBuy) {
    onMutation();
    this.canBuy = canBuy;
    return this;
  }

  public Boolean canBuy() {
    return canBuy;
  }

  @Override
  public ProductItemEpoxyModel_ isPlaceholder(Boolean isPlaceholder) {
    onMutation();
    this.isPlaceholder = isPlaceholder;
    return this;
  }

  public Boolean isPlaceholder() {
    return isPlaceholder;
  }

  @Override
  public ProductItemEpoxyModel_ listener(
      OnModelClickListener<ProductItemEpoxyModel_, Holder> listener) {
    onMutation();
    // A model-aware click listener is wrapped into a View.OnClickListener before storing. Passing
    // null clears the field, with no wrapper.
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

    /**
     * This overload writes the same field as the one above, so whichever was called last decides
     * the click behaviour.
     */
    @Override
    public ProductItemEpoxyModel_ listener(
            View.OnClickListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

  /**
   * If the model-aware overload was used, this returns the wrapper, not the listener that was
   * passed in.
   */
  public View.OnClickListener listener() {
      return this.listener;
  }

    @Override
    public ProductItemEpoxyModel_ paginationListener(PaginationListener paginationListener) {
        onMutation();
        this.paginationListener = paginationListener;
        return this;
    }

    public PaginationListener paginationListener() {
        return this.paginationListener;
    }

  /**
   * Every id and layout override below only calls the base method and returns this, so a chain
   * started on this class keeps its type.
   */
  @Override
  public ProductItemEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ id(@Nullable CharSequence key, long secondaryId) {
    super.id(key, secondaryId);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ProductItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * Each view gets its own new Holder.
   */
  @Override
  protected Holder createNewHolder() {
    return new Holder();
  }

  @Override
  public ProductItemEpoxyModel_ reset() {
    // Every attribute and both callbacks go back to null before the base reset, so a reused
    // instance carries nothing from its last use.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    productName = null;
    productSku = null;
    productManufacturer = null;
    priceFormatted = null;
    productImage = null;
    addingToCart = null;
    canShare = null;
    canBuy = null;
    isPlaceholder = null;
    listener = null;
    paginationListener = null;
    super.reset();
    return this;
  }

  /**
   * The product_item layout applies when layout() was not called with another resource.
   */
  @LayoutRes
  @Override
  protected int getDefaultLayout() {
    return R.layout.product_item;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // Rejects null and other model classes before the base equals and the cast.
    if (!(o instanceof ProductItemEpoxyModel_)) return false;
    if (!super.equals(o)) return false;
    ProductItemEpoxyModel_ that = (ProductItemEpoxyModel_) o;
    // Only whether a callback is present is compared, not which one, so swapping one bound
    // callback for another leaves two models equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (productName != null ? !productName.equals(that.productName) : that.productName != null) {
      return false;
    }
    if (productSku != null ? !productSku.equals(that.productSku) : that.productSku != null) {
      return false;
    }
    if (productManufacturer != null ? !productManufacturer.equals(that.productManufacturer) : that.productManufacturer != null) {
      return false;
    }
    if (priceFormatted != null ? !priceFormatted.equals(that.priceFormatted) : that.priceFormatted != null) {
      return false;
    }
    if (productImage != null ? !productImage.equals(that.productImage) : that.productImage != null) {
      return false;
    }
    if (addingToCart != null ? !addingToCart.equals(that.addingToCart) : that.addingToCart != null) {
      return false;
    }
    if (canShare != null ? !canShare.equals(that.canShare) : that.canShare != null) {
      return false;
    }
    if (canBuy != null ? !canBuy.equals(that.canBuy) : that.canBuy != null) {
      return false;
    }
    if (isPlaceholder != null ? !isPlaceholder.equals(that.isPlaceholder) : that.isPlaceholder != null) {
      return false;
    }
    // Plain equals on the stored listener. Two models whose listener fields point to different
    // objects compare unequal unless that listener type defines equals.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (paginationListener != null ? !paginationListener.equals(that.paginationListener) : that.paginationListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (productName != null ? productName.hashCode() : 0);
    result = 31 * result + (productSku != null ? productSku.hashCode() : 0);
    result = 31 * result + (productManufacturer != null ? productManufacturer.hashCode() : 0);
    result = 31 * result + (priceFormatted != null ? priceFormatted.hashCode() : 0);
    result = 31 * result + (productImage != null ? productImage.hashCode() : 0);
    result = 31 * result + (addingToCart != null ? addingToCart.hashCode() : 0);
    result = 31 * result + (canShare != null ? canShare.hashCode() : 0);
    result = 31 * result + (canBuy != null ? canBuy.hashCode() : 0);
    result = 31 * result + (isPlaceholder != null ? isPlaceholder.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (paginationListener != null ? paginationListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Both bound and unbound callbacks are left out. The base class text is appended after the
    // closing brace.
    return "ProductItemEpoxyModel_{"
        + "productName=" + productName
        + ", productSku=" + productSku
        + ", productManufacturer=" + productManufacturer
        + ", priceFormatted=" + priceFormatted
        + ", productImage=" + productImage
        + ", addingToCart=" + addingToCart
        + ", canShare=" + canShare
        + ", canBuy=" + canBuy
        + ", isPlaceholder=" + isPlaceholder
        + ", listener=" + listener
        + ", paginationListener=" + paginationListener
        + "}"
        + super.toString();
  }
}

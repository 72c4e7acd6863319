/*
 * Describes one share-composer list item for an Epoxy controller. Fluent setters store a title,
 * content type, image URI, item count and click listener on the fields of
 * ShareComposerItemEpoxyModel, and every setter calls onMutation first so Epoxy can refuse changes
 * to a model it has already added. addTo records the model's state with debug validation, and each
 * bind checks that state twice: before the bind, and again after the bound listener has run.
 * equals and hashCode cover all these fields so the controller can tell when an item changed, and
 * reset returns them to defaults so the instance can be reused.
 */
package dk.lannerex.siesta.adapters.epoxy.sharecomposer;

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
import dk.lannerex.siesta.models.ShareContent;

/**
 * Implements the builder interface, and every setter returns this concrete type so calls chain
 * without casts.
 */
public class ShareComposerItemEpoxyModel_ extends ShareComposerItemEpoxyModel
    implements GeneratedModel<ShareComposerItemEpoxyModel.Holder>, ShareComposerItemEpoxyModelBuilder {
  /**
   * Optional callbacks fired after each bind and after each unbind; equals and hashCode see only
   * whether each one is set.
   */
  private OnModelBoundListener<ShareComposerItemEpoxyModel_, Holder> onModelBoundListener;
  private OnModelUnboundListener<ShareComposerItemEpoxyModel_, Holder> onModelUnboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's hashCode at add time, which the two validateStateHasNotChangedSinceAdded
    // calls in the bind path compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final Holder object, final int position) {
    // Throws if a setter ran after the model was added, because the controller compared the
    // earlier state when deciding what to update.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final Holder object, int position) {
    // The bound listener runs before the second check, so a listener that changes this model's
    // fields makes that check fail.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ShareComposerItemEpoxyModel_ onBind(
      OnModelBoundListener<ShareComposerItemEpoxyModel_, Holder> listener) {
    // onMutation runs before the assignment, so a model that is already added is refused before
    // any of its state changes; every setter below follows the same order.
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(Holder object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public ShareComposerItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<ShareComposerItemEpoxyModel_, Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return this.title;
  }

  @Override
  public ShareComposerItemEpoxyModel_ contentType(ShareContent.ContentType contentType) {
    onMutation();
    this.contentType = contentType;
    return this;
  }

  public ShareContent.ContentType contentType() {
    return this.contentType;
  }

  @Override
  public ShareComposerItemEpoxyModel_ imageUri(String imageUri) {
    onMutation();
    this.imageUri = imageUri;
    return this;
  }

  public String imageUri() {
    return this.imageUri;
  }

  @Override
  public ShareComposerItemEpoxyModel_ contentItemsCount(int contentItemsCount) {
    onMutation();
    this.contentItemsCount = contentItemsCount;
    return this;
  }

  public int contentItemsCount() {
    return this.contentItemsCount;
  }

  @Override
  public ShareComposerItemEpoxyModel_ listener(
      @Nullable OnModelClickListener<ShareComposerItemEpoxyModel_, Holder> listener) {
    onMutation();
    // A null model-aware listener clears the field instead of wrapping null; otherwise the wrapper
    // adapts it to the View.OnClickListener type the field holds.
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ listener(android.view.View.OnClickListener listener) {
    onMutation();
    // Both listener overloads write the same field, so whichever is called last wins.
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return this.listener;
  }

  /**
   * The id, layout, span and visibility methods only forward to EpoxyModel and narrow the return
   * type so chaining keeps this class's setters in reach.
   */
  @Override
  public ShareComposerItemEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShareComposerItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected Holder createNewHolder() {
    // Returns a new Holder each time; its view fields start empty.
    return new Holder();
  }

  @Override
  public ShareComposerItemEpoxyModel_ reset() {
    // Clears both callbacks and every item field, with contentItemsCount back to 0, before the
    // superclass resets its own state, so a reused instance carries nothing from its previous
    // item.
    this.onModelBoundListener = null;
    this.onModelUnboundListener = null;
    this.title = null;
    this.contentType = null;
    this.imageUri = null;
    this.contentItemsCount = 0;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout(int) has set a different resource.
    return R.layout.share_composer_item;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ShareComposerItemEpoxyModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShareComposerItemEpoxyModel_ that = (ShareComposerItemEpoxyModel_) o;
    // The callbacks compare only by whether each is set, so replacing one bound listener with
    // another leaves two models equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (contentType != null ? !contentType.equals(that.contentType) : that.contentType != null) {
      return false;
    }
    if (imageUri != null ? !imageUri.equals(that.imageUri) : that.imageUri != null) {
      return false;
    }
    if (contentItemsCount != that.contentItemsCount) {
      return false;
    }
    // The click listener is compared with its own equals, so building a new listener object each
    // time can make the model unequal to its last version even when all other fields match.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field: each step multiplies by 31 and adds the field's hash, using 1
    // or 0 for the two callbacks and 0 for a null field. For example, from a superclass hash h
    // with no callbacks, all object fields null and contentItemsCount 3, the result is h·31^7 +
    // 3·31, with int overflow wrapping around.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (contentType != null ? contentType.hashCode() : 0);
    result = 31 * result + (imageUri != null ? imageUri.hashCode() : 0);
    result = 31 * result + contentItemsCount;
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bind and unbind callbacks are left out, and the superclass string is appended after the
    // closing brace.
    return "ShareComposerItemEpoxyModel_{"
        + "title=" + title
        + ", contentType=" + contentType
        + ", imageUri=" + imageUri
        + ", contentItemsCount=" + contentItemsCount
        + ", listener=" + listener
        + "}"
        + super.toString();
  }
}

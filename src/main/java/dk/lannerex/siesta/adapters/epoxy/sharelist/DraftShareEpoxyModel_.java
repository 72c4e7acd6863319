/*
 * Concrete draft share row model for an Epoxy controller. Setters store the content count and
 * click listener on DraftShareEpoxyModel's fields, each after onMutation, so Epoxy can refuse
 * changes to a model it has already added. addTo records the model's state with debug validation,
 * and each bind is checked against that state before the bind and again after the bound listener
 * runs. equals and hashCode span the count, the click listener and whether each bind callback is
 * set, which lets the controller decide whether the row changed; reset returns everything to
 * defaults.
 */
package dk.lannerex.siesta.adapters.epoxy.sharelist;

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

public class DraftShareEpoxyModel_ extends DraftShareEpoxyModel
    implements GeneratedModel<DraftShareEpoxyModel.Holder>, DraftShareEpoxyModelBuilder {
  /**
   * Optional callbacks fired after bind and after unbind; equals and hashCode see only whether
   * each one is set.
   */
  private OnModelBoundListener<DraftShareEpoxyModel_, DraftShareEpoxyModel.Holder> onModelBoundListener;
  private OnModelUnboundListener<DraftShareEpoxyModel_, DraftShareEpoxyModel.Holder> onModelUnboundListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records hashCode at add time; the two validate calls in the bind path throw if the current
    // hashCode no longer matches it.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DraftShareEpoxyModel.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);

  }

  @Override
  public void handlePostBind(final DraftShareEpoxyModel.Holder object, int position) {
    // The listener runs before the post-bind check, so changing the model from inside the callback
    // fails that check.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DraftShareEpoxyModel_ onBind(
      OnModelBoundListener<DraftShareEpoxyModel_, DraftShareEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(DraftShareEpoxyModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
  }

  @Override
  public DraftShareEpoxyModel_ onUnbind(
      OnModelUnboundListener<DraftShareEpoxyModel_, DraftShareEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ contentCount(int contentCount) {
    onMutation();
    this.contentCount = contentCount;
    return this;
  }

  public int contentCount() {
    return this.contentCount;
  }

  @Override
  public DraftShareEpoxyModel_ listener(
      @Nullable OnModelClickListener<DraftShareEpoxyModel_, DraftShareEpoxyModel.Holder> listener) {
    onMutation();
    // A null model-aware listener clears the field instead of wrapping null; otherwise the wrapper
    // adapts it to the View.OnClickListener that bind attaches.
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ listener(android.view.View.OnClickListener listener) {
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
   * type for chaining.
   */
  @Override
  public DraftShareEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DraftShareEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected DraftShareEpoxyModel.Holder createNewHolder() {
    // Returns a new Holder whose view fields start empty.
    return new DraftShareEpoxyModel.Holder();
  }

  @Override
  public DraftShareEpoxyModel_ reset() {
    // Clears this class's callbacks and the model fields before the superclass resets its own
    // state, so a reused instance carries nothing from its last row.
    this.onModelBoundListener = null;
    this.onModelUnboundListener = null;
    this.contentCount = 0;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    // Used unless layout(int) has set a different resource.
    return R.layout.draft_item;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof DraftShareEpoxyModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    DraftShareEpoxyModel_ that = (DraftShareEpoxyModel_) o;
    // Callbacks compare only by whether each is set, so replacing one bound callback with another
    // leaves two models equal.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if (contentCount != that.contentCount) {
      return false;
    }
    // The click listener uses its own equals, so a new listener object on every build can make the
    // model unequal to its last version even when contentCount is the same.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals. For example, from a superclass hash h with no callbacks, contentCount 2 and
    // no click listener, the result is h·31^4 + 2·31, with int overflow wrapping around.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + contentCount;
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The bind callbacks are left out, and the superclass string follows the closing brace.
    return "DraftShareEpoxyModel_{"
        + "contentCount=" + contentCount
        + ", listener=" + listener
        + "}"
        + super.toString();
  }
}

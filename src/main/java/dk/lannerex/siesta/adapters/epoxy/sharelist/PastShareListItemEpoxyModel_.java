/*
 * Completes the abstract past-share row model with chainable setters and getters, bind and unbind
 * callback slots, and equals, hashCode and reset. A controller sets the attributes, then addTo
 * records the model's state. The pre-bind and post-bind checks compare against that record, so all
 * setters must run before the model is added. The click and long-click listeners take part in
 * equality through their own equals, whereas the bind and unbind callbacks count only as present
 * or absent.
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
import com.airbnb.epoxy.OnModelLongClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

import dk.lannerex.siesta.R;

/**
 * Generated file. Do not modify!
 */
public class PastShareListItemEpoxyModel_ extends PastShareListItemEpoxyModel
    implements GeneratedModel<PastShareListItemEpoxyModel.Holder>, PastShareListItemEpoxyModelBuilder {
  /**
   * Set by onBind and run after each bind with this model, the Holder and the position; null means
   * none.
   */
  private OnModelBoundListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Set by onUnbind and run after the base unbind; null means none.
   */
  private OnModelUnboundListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * The base add runs first; addWithDebugValidation then records the model's state as the
   * reference for the later checks.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Throws when any setter changed the model after addTo; the EpoxyViewHolder and Holder arguments
   * are not used.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final PastShareListItemEpoxyModel.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound callback runs before the second check, so a callback that calls a setter is reported
   * too.
   */
  @Override
  public void handlePostBind(final PastShareListItemEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation runs before the write, so setting a callback after the model was added is reported
   * rather than taking effect unnoticed.
   */
  @Override
  public PastShareListItemEpoxyModel_ onBind(
      OnModelBoundListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind finishes before the unbound callback sees the Holder.
   */
  @Override
  public void unbind(PastShareListItemEpoxyModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public PastShareListItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stored as given, null included; bind passes it straight into the recipient string.
   */
  @Override
  public PastShareListItemEpoxyModel_ recipient(String recipient) {
    onMutation();
    this.recipient = recipient;
    return this;
  }

  public String recipient() {
    return recipient;
  }

  /**
   * Any int is accepted; bind treats every value of 1 or less as a single recipient.
   */
  @Override
  public PastShareListItemEpoxyModel_ recipientCount(int recipientCount) {
    onMutation();
    this.recipientCount = recipientCount;
    return this;
  }

  public int recipientCount() {
    return recipientCount;
  }

  /**
   * Setting null here is what hides the company line in bind.
   */
  @Override
  public PastShareListItemEpoxyModel_ company(String company) {
    onMutation();
    this.company = company;
    return this;
  }

  public String company() {
    return company;
  }

  /**
   * Kept as the raw string; parsing happens in bind, on every bind.
   */
  @Override
  public PastShareListItemEpoxyModel_ createdAt(String createdAt) {
    onMutation();
    this.createdAt = createdAt;
    return this;
  }

  public String createdAt() {
    return createdAt;
  }

  @Override
  public PastShareListItemEpoxyModel_ totalFiles(int totalFiles) {
    onMutation();
    this.totalFiles = totalFiles;
    return this;
  }

  public int totalFiles() {
    return totalFiles;
  }

  /**
   * Null clears the listener; otherwise the wrapper is stored, so the callee also receives this
   * model.
   */
  @Override
  public PastShareListItemEpoxyModel_ listener(
      @Nullable OnModelClickListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> listener) {
    onMutation();
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  /**
   * Stores the plain listener unwrapped; it receives only the clicked View.
   */
  @Override
  public PastShareListItemEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return listener;
  }

  /**
   * The same wrapper type serves long clicks, so a null argument clears the listener and any other
   * is wrapped.
   */
  @Override
  public PastShareListItemEpoxyModel_ longClickListener(
      @Nullable OnModelLongClickListener<PastShareListItemEpoxyModel_, PastShareListItemEpoxyModel.Holder> longClickListener) {
    onMutation();
    if (longClickListener == null) {
      this.longClickListener = null;
    } else {
      this.longClickListener = new WrappedEpoxyModelClickListener<>(longClickListener);
    }
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ longClickListener(View.OnLongClickListener longClickListener) {
    onMutation();
    this.longClickListener = longClickListener;
    return this;
  }

  /**
   * Returns the stored listener, which is the wrapper when the model-aware overload was used.
   */
  public View.OnLongClickListener longClickListener() {
    return longClickListener;
  }

  /**
   * The id overloads only forward to the base class and return this, keeping the chain typed as
   * this class.
   */
  @Override
  public PastShareListItemEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * layout, spanSizeOverride, show and hide likewise forward to the base class and return this.
   */
  @Override
  public PastShareListItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PastShareListItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * A new Holder per call; nothing is cached.
   */
  @Override
  protected PastShareListItemEpoxyModel.Holder createNewHolder() {
    return new PastShareListItemEpoxyModel.Holder();
  }

  /**
   * Drops both callbacks and both listeners, returns the counts to 0 and the strings to null, and
   * only then resets the base state.
   */
  @Override
  public PastShareListItemEpoxyModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.recipient = null;
    this.recipientCount = 0;
    this.company = null;
    this.createdAt = null;
    this.totalFiles = 0;
    this.listener = null;
    this.longClickListener = null;
    super.reset();
    return this;
  }

  /**
   * Layout used when layout() was never called; it is the same one named on the abstract class.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.past_share_item;
  }

  /**
   * Type and base state are checked first; then callbacks by presence and every attribute by
   * value, with nulls equal only to nulls.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PastShareListItemEpoxyModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PastShareListItemEpoxyModel_ that = (PastShareListItemEpoxyModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (recipient != null ? !recipient.equals(that.recipient) : that.recipient != null) {
      return false;
    }
    if (recipientCount != that.recipientCount) {
      return false;
    }
    if (company != null ? !company.equals(that.company) : that.company != null) {
      return false;
    }
    if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null) {
      return false;
    }
    if (totalFiles != that.totalFiles) {
      return false;
    }
    // Listeners compare with equals, so two rebuilt models holding distinct listener objects
    // differ unless the listener type defines equality otherwise.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    if (longClickListener != null ? !longClickListener.equals(that.longClickListener) : that.longClickListener != null) {
      return false;
    }
    return true;
  }

  /**
   * Matches equals field for field. Callbacks add 1 or 0, ints add their value, and strings and
   * listeners add their hash or 0, each after multiplying by 31 in wrapping int arithmetic.
   * Example: assume a base hash of 0, no callbacks, and only recipientCount 2 and totalFiles 5
   * set. The steps then give 0, 0, 0, 2, 62, 1922 and 59587, then 1847197 and 57263107 for the two
   * null listeners.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (recipient != null ? recipient.hashCode() : 0);
    result = 31 * result + recipientCount;
    result = 31 * result + (company != null ? company.hashCode() : 0);
    result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
    result = 31 * result + totalFiles;
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    result = 31 * result + (longClickListener != null ? longClickListener.hashCode() : 0);
    return result;
  }

  /**
   * Lists the attributes, with listeners shown through their own toString, then appends the base
   * class text.
   */
  @Override
  public String toString() {
    return "PastShareListItemEpoxyModel_{"
        + "recipient=" + recipient
        + ", recipientCount=" + recipientCount
        + ", company=" + company
        + ", createdAt=" + createdAt
        + ", totalFiles=" + totalFiles
        + ", listener=" + listener
        + ", longClickListener=" + longClickListener
        + "}"
        + super.toString();
  }
}

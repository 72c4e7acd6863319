/*
 * Completes the abstract queued-share row model with chainable setters and getters, bind and
 * unbind callback slots, and equals, hashCode and reset. addTo records the model's state after the
 * setters have run. The checks before and after bind compare against that record, so any later
 * setter call is reported. The click listener counts in equality through its own equals, while the
 * two callbacks count only by presence.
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

/**
 * Generated file. Do not modify!
 */
public class ShareToSyncModel_ extends ShareToSyncModel
    implements GeneratedModel<ShareToSyncModel.Holder>, ShareToSyncModelBuilder {
  /**
   * Run after each bind with this model, its Holder and the position; set by onBind, and null
   * means none.
   */
  private OnModelBoundListener<ShareToSyncModel_, ShareToSyncModel.Holder> onModelBoundListener_epoxyGeneratedModel;

  /**
   * Run after the base unbind; set by onUnbind.
   */
  private OnModelUnboundListener<ShareToSyncModel_, ShareToSyncModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Order matters: the model is added first, then its state is recorded for the later checks.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ShareToSyncModel.Holder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The callback may not change the model either, because the check after it would throw.
   */
  @Override
  public void handlePostBind(final ShareToSyncModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ShareToSyncModel_ onBind(OnModelBoundListener<ShareToSyncModel_, ShareToSyncModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs before the callback sees the Holder.
   */
  @Override
  public void unbind(ShareToSyncModel.Holder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ShareToSyncModel_ onUnbind(OnModelUnboundListener<ShareToSyncModel_, ShareToSyncModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ShareToSyncModel_ recipient(String recipient) {
    onMutation();
    this.recipient = recipient;
    return this;
  }

  public String recipient() {
    return recipient;
  }

  @Override
  public ShareToSyncModel_ recipientCount(int recipientCount) {
    onMutation();
    this.recipientCount = recipientCount;
    return this;
  }

  public int recipientCount() {
    return recipientCount;
  }

  /**
   * Stored as given; bind only tells apart SYNCHRONIZING, ERROR and everything else, so an unknown
   * value falls back to the plain status text.
   */
  @Override
  public ShareToSyncModel_ status(String status) {
    onMutation();
    this.status = status;
    return this;
  }

  public String status() {
    return status;
  }

  /**
   * A null argument clears the listener; any other is wrapped so the callee also gets this model.
   */
  @Override
  public ShareToSyncModel_ listener(
      @Nullable OnModelClickListener<ShareToSyncModel_, ShareToSyncModel.Holder> listener) {
    onMutation();
    if (listener == null) {
      this.listener = null;
    } else {
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  /**
   * Stored unwrapped; the callee gets only the clicked view.
   */
  @Override
  public ShareToSyncModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return listener;
  }

  /**
   * The id overloads, and layout, spanSizeOverride, show and hide below, only forward to the base
   * class and return this as ShareToSyncModel_.
   */
  @Override
  public ShareToSyncModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ShareToSyncModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ShareToSyncModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ShareToSyncModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ShareToSyncModel_ id(@Nullable CharSequence key1, @Nullable CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ShareToSyncModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ShareToSyncModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ShareToSyncModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ShareToSyncModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ShareToSyncModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ShareToSyncModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * A new Holder per call; nothing is cached.
   */
  @Override
  protected ShareToSyncModel.Holder createNewHolder() {
    return new ShareToSyncModel.Holder();
  }

  /**
   * Clears the callbacks, the listener and the attributes to Java defaults, then lets the base
   * class reset its own state.
   */
  @Override
  public ShareToSyncModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    this.recipient = null;
    this.recipientCount = 0;
    this.status = null;
    this.listener = null;
    super.reset();
    return this;
  }

  /**
   * Layout used when layout() was never called.
   */
  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.share_to_sync_item;
  }

  /**
   * Base state first, then callbacks by presence, and recipient, count, status and listener by
   * value; nulls equal only nulls.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ShareToSyncModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ShareToSyncModel_ that = (ShareToSyncModel_) o;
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
    if (status != null ? !status.equals(that.status) : that.status != null) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  /**
   * Follows equals field for field so that equal models hash alike. With a base hash of 0, no
   * callbacks, recipient and status null, recipientCount 3 and no listener, the steps give 0, 0,
   * 0, 3, 93 and finally 2883.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (recipient != null ? recipient.hashCode() : 0);
    result = 31 * result + recipientCount;
    result = 31 * result + (status != null ? status.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  /**
   * Lists the attributes, with the listener shown through its own toString, then appends the base
   * class text.
   */
  @Override
  public String toString() {
    return "ShareToSyncModel_{"
        + "recipient=" + recipient
        + ", recipientCount=" + recipientCount
        + ", status=" + status
        + ", listener=" + listener
        + "}"
        + super.toString();
  }
}

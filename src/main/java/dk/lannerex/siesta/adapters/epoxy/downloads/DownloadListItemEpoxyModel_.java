/*
 * Concrete download row model that Epoxy instantiates, adding fluent setters, bind and unbind
 * hooks, reset, and value equality on top of DownloadListItemEpoxyModel. Every setter calls
 * onMutation before writing so Epoxy can check that a model is not changed after being added to a
 * controller. handlePreBind and handlePostBind compare the model's state at bind time with its
 * state when it was added. equals and hashCode decide whether a rebuilt model counts as changed
 * and its row must be rebound.
 */
package dk.lannerex.siesta.adapters.epoxy.downloads;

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
public class DownloadListItemEpoxyModel_ extends DownloadListItemEpoxyModel implements GeneratedModel<DownloadListItemEpoxyModel.Holder>, DownloadListItemEpoxyModelBuilder {
  /**
   * Optional callbacks run after bind and after unbind. Only whether they are set takes part in
   * equals and hashCode.
   */
  private OnModelBoundListener<DownloadListItemEpoxyModel_, DownloadListItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<DownloadListItemEpoxyModel_, DownloadListItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

  public DownloadListItemEpoxyModel_() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Debug validation records the model's state at add time, which the pre- and post-bind checks
    // compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final DownloadListItemEpoxyModel.Holder object, final int position) {
    // Any change made to the model after it was added and before binding is reported here with the
    // row position.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DownloadListItemEpoxyModel.Holder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The bound callback runs first, so a change it makes to the model is caught by this check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public DownloadListItemEpoxyModel_ onBind(
      OnModelBoundListener<DownloadListItemEpoxyModel_, DownloadListItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DownloadListItemEpoxyModel.Holder object) {
    // The base unbind runs before the user callback.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public DownloadListItemEpoxyModel_ onUnbind(
      OnModelUnboundListener<DownloadListItemEpoxyModel_, DownloadListItemEpoxyModel.Holder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ downloadProgress(int downloadProgress) {
    onMutation();
    this.downloadProgress = downloadProgress;
    return this;
  }

  public int downloadProgress() {
    return downloadProgress;
  }

  @Override
  public DownloadListItemEpoxyModel_ downloadInProgress(boolean downloadInProgress) {
    onMutation();
    this.downloadInProgress = downloadInProgress;
    return this;
  }

  public boolean downloadInProgress() {
    return downloadInProgress;
  }

  @Override
  public DownloadListItemEpoxyModel_ downloadTitle(String downloadTitle) {
    onMutation();
    this.downloadTitle = downloadTitle;
    return this;
  }

  public String downloadTitle() {
    return downloadTitle;
  }

  @Override
  public DownloadListItemEpoxyModel_ imageUrl(String imageUrl) {
    onMutation();
    this.imageUrl = imageUrl;
    return this;
  }

  public String imageUrl() {
    return imageUrl;
  }

  @Override
  public DownloadListItemEpoxyModel_ listener(
      OnModelClickListener<DownloadListItemEpoxyModel_, DownloadListItemEpoxyModel.Holder> listener) {
    onMutation();
    // A null click listener clears the field rather than wrapping null.
    if (listener == null) {
      this.listener = null;
    } else {
      // Wrapping turns the model-aware listener into a View.OnClickListener that bind can attach
      // directly.
      this.listener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ listener(View.OnClickListener listener) {
    onMutation();
    this.listener = listener;
    return this;
  }

  public View.OnClickListener listener() {
    return listener;
  }

  @Override
  public DownloadListItemEpoxyModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback callback) {
    super.spanSizeOverride(callback);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ show() {
    super.show();
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public DownloadListItemEpoxyModel_ hide() {
    super.hide();
    return this;
  }

  /**
   * The holder is created empty, and its views are filled in once the item view exists.
   */
  @Override
  protected DownloadListItemEpoxyModel.Holder createNewHolder() {
    return new DownloadListItemEpoxyModel.Holder();
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    return R.layout.download_item;
  }

  @Override
  public DownloadListItemEpoxyModel_ reset() {
    // Each attribute returns to its default: 0, false, or null.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.downloadProgress = 0;
    this.downloadInProgress = false;
    this.downloadTitle = null;
    this.imageUrl = null;
    this.listener = null;
    // The base state is reset after this class's fields are cleared.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof DownloadListItemEpoxyModel_)) return false;
    // Base equality runs first, so differing ids or layouts rule out a match before any attribute
    // is compared.
    if (!super.equals(o)) return false;
    DownloadListItemEpoxyModel_ that = (DownloadListItemEpoxyModel_) o;
    // The bound and unbound callbacks are compared only by whether each is set, so replacing one
    // non-null callback with another does not make the models unequal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (downloadProgress != that.downloadProgress) {
      return false;
    }
    if (downloadInProgress != that.downloadInProgress) {
      return false;
    }
    if (downloadTitle != null ? !downloadTitle.equals(that.downloadTitle) : that.downloadTitle != null) {
      return false;
    }
    if (imageUrl != null ? !imageUrl.equals(that.imageUrl) : that.imageUrl != null) {
      return false;
    }
    // Click listeners are compared with their own equals, so a fresh listener that does not
    // override equals makes two otherwise identical models differ.
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // The bound callback adds only 1 or 0, matching equals, so equal models hash the same.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    // Progress goes in as is. For example, 45 and 46 give hashes that differ by exactly 31 to the
    // fourth power, with int overflow wrapping.
    result = 31 * result + downloadProgress;
    result = 31 * result + (downloadInProgress ? 1 : 0);
    result = 31 * result + (downloadTitle != null ? downloadTitle.hashCode() : 0);
    result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // The string omits the bound and unbound callbacks and appends the base model's description.
    return "DownloadListItemEpoxyModel_{"
        + "downloadProgress=" + downloadProgress
        + ", downloadInProgress=" + downloadInProgress
        + ", downloadTitle=" + downloadTitle
        + ", imageUrl=" + imageUrl
        + ", listener=" + listener
        + "}"
        + super.toString();
  }
}

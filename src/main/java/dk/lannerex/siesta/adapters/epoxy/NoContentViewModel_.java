/*
 * Epoxy model for a NoContentView that holds a colour, a drawable and a description and pushes
 * them onto the view when bound. A controller chains the setters and then calls addTo, which fails
 * unless a description was set. Epoxy then builds the view and binds it, either in full or, given
 * the previous model, only the fields that differ, and later unbinds it. A BitSet records which
 * properties were assigned, and every setter calls onMutation so that changes after addTo are
 * checked. equals and hashCode cover all three properties, which is what Epoxy's diffing compares.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.StringAttributeData;

import dk.lannerex.siesta.R;

import java.util.BitSet;

public class NoContentViewModel_ extends EpoxyModel<NoContentView> implements GeneratedModel<NoContentView>, NoContentViewModelBuilder {
  private OnModelBoundListener<NoContentViewModel_, NoContentView> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NoContentViewModel_, NoContentView> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Bit indexes are 0 for colour, 1 for drawable and 2 for description; only bit 2 is ever read,
   * in addTo.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);
  /**
   * 0 means unset, and NoContentView.setColor then substitutes its default colour.
   */
  @ColorRes
  private int color_Int = 0;
  @DrawableRes
  private int drawable_Int = 0;
  /**
   * Starts at the No_Content string resource, so getDescription returns that text until a setter
   * replaces it; reset rebuilds it the same way.
   */
  private StringAttributeData description_StringAttributeData = new StringAttributeData(R.string.No_Content);

  /**
   * Throws after the controller has registered the model if no description overload was called;
   * the default text held by the field alone does not satisfy this check.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes_epoxyGeneratedModel.get(2)) {
      throw new IllegalStateException("A value is required for setDescription");
    }
  }

  /**
   * Fills the parent in both directions, matching the MATCH_WIDTH_MATCH_HEIGHT size declared on
   * NoContentView.
   */
  @Override
  protected NoContentView buildView(ViewGroup parent) {
    NoContentView v = new NoContentView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return v;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, NoContentView object, int position) {
    // The model was changed between being added to the controller and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * A full bind sets colour, then description, then drawable. Each value goes through the view's
   * setter, so its 0 fallbacks apply.
   */
  @Override
  public void bind(NoContentView object) {
    super.bind(object);
    object.setColor(color_Int);
    object.setDescription(description_StringAttributeData.toString(object.getContext()));
    object.setDrawable(drawable_Int);
  }

  /**
   * When the previous model is also a NoContentViewModel_, only the properties that differ are
   * pushed. For example, changing the colour from 0 to a red resource while the text and drawable
   * stay the same calls only setColor. A previous model of any other type falls back to the full
   * bind.
   */
  @Override
  public void bind(NoContentView object, EpoxyModel previousModel) {
    if (!(previousModel instanceof NoContentViewModel_)) {
      bind(object);
      return;
    }
    NoContentViewModel_ that = (NoContentViewModel_) previousModel;
    super.bind(object);
    if (color_Int != that.color_Int) {
      object.setColor(color_Int);
    }
    // Null-aware comparison; the field is assigned only at construction and in reset, both times
    // to a new object.
    if ((description_StringAttributeData != null ? !description_StringAttributeData.equals(that.description_StringAttributeData) : that.description_StringAttributeData != null)) {
      object.setDescription(description_StringAttributeData.toString(object.getContext()));
    }
    if (drawable_Int != that.drawable_Int) {
      object.setDrawable(drawable_Int);
    }
  }

  /**
   * The bound listener runs before the check, so a listener that mutates the model is reported as
   * well.
   */
  @Override
  public void handlePostBind(NoContentView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The model was changed during the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Stores the listener that handlePostBind calls; passing null removes it.
   */
  @Override
  public NoContentViewModel_ onBind(
      OnModelBoundListener<NoContentViewModel_, NoContentView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NoContentView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public NoContentViewModel_ onUnbind(
      OnModelUnboundListener<NoContentViewModel_, NoContentView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Takes a colour resource id; 0 keeps the view's default colour.
   */
  @Override
  public NoContentViewModel_ color(@ColorRes int color) {
    assignedAttributes_epoxyGeneratedModel.set(0);
    onMutation();
    this.color_Int = color;
    return this;
  }

  @ColorRes
  public int color() {
    return color_Int;
  }

  @Override
  public NoContentViewModel_ drawable(@DrawableRes int drawable) {
    assignedAttributes_epoxyGeneratedModel.set(1);
    onMutation();
    this.drawable_Int = drawable;
    return this;
  }

  @DrawableRes
  public int drawable() {
    return drawable_Int;
  }

  /**
   * Resolves the stored value against a Context, which is needed when it holds a string or plural
   * resource id rather than literal text.
   */
  public CharSequence getDescription(Context context) {
    return description_StringAttributeData.toString(context);
  }

  /**
   * On null it throws IllegalArgumentException; by then onMutation has run and bit 2 is set, but
   * the stored text is left as it was.
   */
  @Override
  public NoContentViewModel_ description(@NonNull CharSequence description) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    if (description == null) {
      throw new IllegalArgumentException("description cannot be null");
    }
    description_StringAttributeData.setValue(description);
    return this;
  }

  @Override
  public NoContentViewModel_ description(@StringRes int descriptionRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    description_StringAttributeData.setValue(descriptionRes);
    return this;
  }

  /**
   * Keeps the resource id and its arguments; formatting happens when bind resolves them with the
   * view's Context.
   */
  @Override
  public NoContentViewModel_ description(@StringRes int descriptionRes, Object... descriptionArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    description_StringAttributeData.setValue(descriptionRes, descriptionArgs);
    return this;
  }

  /**
   * The plural form is picked by quantity when the text is resolved, so quantity 1 and quantity 5
   * can give different strings from the same resource.
   */
  @Override
  public NoContentViewModel_ descriptionQuantityRes(@PluralsRes int descriptionRes, int quantity,
      Object... descriptionArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(2);
    description_StringAttributeData.setValue(descriptionRes, quantity, descriptionArgs);
    return this;
  }

  /**
   * Each id overload delegates to EpoxyModel and returns this class for chaining.
   */
  @Override
  public NoContentViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NoContentViewModel_ id(@Nullable Number... _epoxyIdValues) {
    super.id(_epoxyIdValues);
    return this;
  }

  @Override
  public NoContentViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoContentViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoContentViewModel_ id(@Nullable CharSequence id1,
      @Nullable CharSequence... _epoxyIdValues) {
    super.id(id1, _epoxyIdValues);
    return this;
  }

  @Override
  public NoContentViewModel_ id(@Nullable CharSequence id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  /**
   * Always throws, because the view is built in buildView; getDefaultLayout throws for the same
   * reason.
   */
  @Override
  public NoContentViewModel_ layout(@LayoutRes int layoutRes) {
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public NoContentViewModel_ spanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public NoContentViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NoContentViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoContentViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  @LayoutRes
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Restores every field to its initial value, including a fresh default description, before
   * EpoxyModel resets its own state.
   */
  @Override
  public NoContentViewModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    assignedAttributes_epoxyGeneratedModel.clear();
    color_Int = 0;
    drawable_Int = 0;
    description_StringAttributeData = new StringAttributeData(R.string.No_Content);
    super.reset();
    return this;
  }

  /**
   * Listeners count only by whether each is set, while colour, drawable and description count by
   * value. A false result makes a partial bind push the differing fields.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NoContentViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoContentViewModel_ that = (NoContentViewModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (color_Int != that.color_Int) {
      return false;
    }
    if (drawable_Int != that.drawable_Int) {
      return false;
    }
    if ((description_StringAttributeData != null ? !description_StringAttributeData.equals(that.description_StringAttributeData) : that.description_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  /**
   * Example: with no listeners, colour 0, drawable 0, description hash d and EpoxyModel hash h,
   * the result is 28629151 * h + d, which wraps on int overflow.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + color_Int;
    result = 31 * result + drawable_Int;
    result = 31 * result + (description_StringAttributeData != null ? description_StringAttributeData.hashCode() : 0);
    return result;
  }

  /**
   * The listeners are left out of the text; only the three properties and EpoxyModel's own text
   * appear.
   */
  @Override
  public String toString() {
    return "NoContentViewModel_{"
        + "color_Int=" + color_Int
        + ", drawable_Int=" + drawable_Int
        + ", description_StringAttributeData=" + description_StringAttributeData
        + "}"
        + super.toString();
  }

  /**
   * Returns the whole span count, so the empty-state view always occupies a full grid row.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    return spanCount;
  }

  @Override
  protected int getViewType() {
    return 0;
  }
}

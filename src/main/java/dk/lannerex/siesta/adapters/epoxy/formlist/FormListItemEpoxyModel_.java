/*
 * Concrete row model that the list builds and binds. It implements every builder setter on top of
 * FormListItemEpoxyModel, supplies the holder and the default layout, and adds value equality so
 * rows can be compared. Each setter calls onMutation before writing. The pre-bind and post-bind
 * hooks check that the model has not changed since it was added, so all setting belongs before
 * addTo. Optional callbacks run after bind and after unbind. reset returns every field to its
 * default, and equals and hashCode cover the same fields.
 */
package dk.lannerex.siesta.adapters.epoxy.formlist;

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

public class FormListItemEpoxyModel_ extends FormListItemEpoxyModel implements GeneratedModel<FormListItemEpoxyModel.Holder>, FormListItemEpoxyModelBuilder {
    /**
     * Callbacks held only by this class. equals and hashCode look only at whether each one is set,
     * not at which callback it is.
     */
    private OnModelBoundListener<FormListItemEpoxyModel_, FormListItemEpoxyModel.Holder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<FormListItemEpoxyModel_, FormListItemEpoxyModel.Holder> onModelUnboundListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final FormListItemEpoxyModel.Holder object, final int position) {
        // Runs before bind, so a setter called after addTo is reported with this message and the
        // row position.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final FormListItemEpoxyModel.Holder object, int position) {
        // The bound callback runs before the check, so a change made by the callback itself is
        // caught too.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public FormListItemEpoxyModel_ onBind(OnModelBoundListener<FormListItemEpoxyModel_, FormListItemEpoxyModel.Holder> listener) {
        // Every setter calls onMutation before writing, which lets the base model react to a
        // change made after the model was added.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(FormListItemEpoxyModel.Holder object) {
        // The parent unbind runs first; the unbound callback sees the holder afterwards.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public FormListItemEpoxyModel_ onUnbind(OnModelUnboundListener<FormListItemEpoxyModel_, FormListItemEpoxyModel.Holder> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ formId(long formId) {
        onMutation();
        this.formId = formId;
        return this;
    }

    public long formId() {
        return this.formId;
    }

    @Override
    public FormListItemEpoxyModel_ formFieldCount(int formFieldCount) {
        onMutation();
        this.formFieldCount = formFieldCount;
        return this;
    }

    public int formFieldCount() {
        return this.formFieldCount;
    }

    @Override
    public FormListItemEpoxyModel_ openedBefore(boolean openedBefore) {
        onMutation();
        this.openedBefore = openedBefore;
        return this;
    }

    public boolean openedBefore() {
        return this.openedBefore;
    }

    @Override
    public FormListItemEpoxyModel_ formName(String formName) {
        onMutation();
        this.formName = formName;
        return this;
    }

    public String formName() {
        return this.formName;
    }

    @Override
    public FormListItemEpoxyModel_ formImage(String formImage) {
        onMutation();
        this.formImage = formImage;
        return this;
    }

    public String formImage() {
        return this.formImage;
    }

    @Override
    public FormListItemEpoxyModel_ createdAt(String createdAt) {
        onMutation();
        this.createdAt = createdAt;
        return this;
    }

    public String createdAt() {
        return this.createdAt;
    }

    @Override
    public FormListItemEpoxyModel_ canShare(Boolean canShare) {
        onMutation();
        this.canShare = canShare;
        return this;
    }

    public Boolean canShare() {
        return this.canShare;
    }

    @Override
    public FormListItemEpoxyModel_ shared(Boolean shared) {
        onMutation();
        this.shared = shared;
        return this;
    }

    public Boolean shared() {
        return this.shared;
    }

    @Override
    public FormListItemEpoxyModel_ listener(OnModelClickListener<FormListItemEpoxyModel_, FormListItemEpoxyModel.Holder> listener) {
        onMutation();
        // A null argument clears the listener. Otherwise the listener is wrapped into a
        // View.OnClickListener so it fits the single field that bind attaches to the views.
        if (listener == null) {
            this.listener = null;
        } else {
            this.listener = new WrappedEpoxyModelClickListener<>(listener);
        }
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ listener(final View.OnClickListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public View.OnClickListener listener() {
        return this.listener;
    }

    @Override
    public FormListItemEpoxyModel_ id(long id) {
        // The id, layout, spanSizeOverride, show and hide overrides only pass through to the
        // parent and return this as the subclass, so a chain can continue with the row setters.
        super.id(id);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ id(@Nullable Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ id(@Nullable CharSequence id) {
        super.id(id);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ id(@Nullable CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ layout(@LayoutRes int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ show() {
        super.show();
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public FormListItemEpoxyModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected FormListItemEpoxyModel.Holder createNewHolder() {
        // Each call gives a new, empty holder. Its view fields stay null until the view binding
        // fills them.
        return new FormListItemEpoxyModel.Holder();
    }

    @Override
    @LayoutRes
    protected int getDefaultLayout() {
        return R.layout.form_list_item;
    }

    @Override
    public FormListItemEpoxyModel_ reset() {
        // Every field goes back to its Java default, including both callbacks, before the parent
        // resets its own state.
        this.onModelBoundListener_epoxyGeneratedModel = null;
        this.onModelUnboundListener_epoxyGeneratedModel = null;
        this.formId = 0;
        this.formFieldCount = 0;
        this.openedBefore = false;
        this.formName = null;
        this.formImage = null;
        this.createdAt = null;
        this.canShare = (Boolean)null;
        this.shared = (Boolean)null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FormListItemEpoxyModel_)) return false;
        if (!super.equals(o)) return false;
        FormListItemEpoxyModel_ that = (FormListItemEpoxyModel_) o;
        // Callbacks are compared only for presence, so two models with different non-null bound
        // callbacks can still be equal.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (formId != that.formId) {
            return false;
        }
        if (formFieldCount != that.formFieldCount) {
            return false;
        }
        if (openedBefore != that.openedBefore) {
            return false;
        }
        if (formName != null ? !formName.equals(that.formName) : that.formName != null) {
            return false;
        }
        if (formImage != null ? !formImage.equals(that.formImage) : that.formImage != null) {
            return false;
        }
        if (createdAt != null ? !createdAt.equals(that.createdAt) : that.createdAt != null) {
            return false;
        }
        if (canShare != null ? !canShare.equals(that.canShare) : that.canShare != null) {
            return false;
        }
        if (shared != null ? !shared.equals(that.shared) : that.shared != null) {
            return false;
        }
        // The listener is compared with its own equals. The OnModelClickListener setter makes a
        // new wrapper on each call, so the result depends on that wrapper's equals.
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field by field: it starts from the parent hash and folds in each part as
        // 31 * result + part, so equal models hash alike.
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        // Folds the long into an int by XOR of its halves. For example, formId 4294967296 (2^32)
        // shifted right by 32 gives 1. The XOR gives 4294967297, whose low 32 bits cast to 1.
        result = 31 * result + (int) (formId ^ (formId >>> 32));
        result = 31 * result + formFieldCount;
        result = 31 * result + (openedBefore ? 1 : 0);
        result = 31 * result + (formName != null ? formName.hashCode() : 0);
        result = 31 * result + (formImage != null ? formImage.hashCode() : 0);
        result = 31 * result + (createdAt != null ? createdAt.hashCode() : 0);
        result = 31 * result + (canShare != null ? canShare.hashCode() : 0);
        result = 31 * result + (shared != null ? shared.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the attributes but not the two callbacks, then appends the parent's text.
        return "FormListItemEpoxyModel_{" +
                "formId=" + formId +
                ", formFieldCount=" + formFieldCount +
                ", openedBefore=" + openedBefore +
                ", formName=" + formName +
                ", formImage=" + formImage +
                ", createdAt=" + createdAt +
                ", canShare=" + canShare +
                ", shared=" + shared +
                ", listener=" + listener +
                "}" + super.toString();
    }
}

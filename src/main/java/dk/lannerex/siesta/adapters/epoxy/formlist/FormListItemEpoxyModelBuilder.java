/*
 * Fluent setter contract for a form list row model. Every method stores one value and returns the
 * builder, so calls can be chained. The id overloads offer several ways to form the row's
 * identity. The attribute setters mirror the model's fields. onBind and onUnbind register
 * callbacks that the implementing model runs after each bind and unbind.
 */
package dk.lannerex.siesta.adapters.epoxy.formlist;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface FormListItemEpoxyModelBuilder {
    FormListItemEpoxyModelBuilder id(long id);

    FormListItemEpoxyModelBuilder id(@Nullable Number... ids);

    FormListItemEpoxyModelBuilder id(long id1, long id2);

    FormListItemEpoxyModelBuilder id(@Nullable CharSequence id);

    FormListItemEpoxyModelBuilder id(@Nullable CharSequence key, @Nullable CharSequence... keys);

    FormListItemEpoxyModelBuilder id(@Nullable CharSequence key, long id);

    /**
     * Replaces the layout resource the row inflates. Without this call, the model uses its default
     * layout.
     */
    FormListItemEpoxyModelBuilder layout(@LayoutRes int layoutRes);

    FormListItemEpoxyModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    FormListItemEpoxyModelBuilder canShare(Boolean canShare);

    FormListItemEpoxyModelBuilder shared(Boolean shared);

    FormListItemEpoxyModelBuilder formId(long formId);

    FormListItemEpoxyModelBuilder formFieldCount(int formFieldCount);

    FormListItemEpoxyModelBuilder openedBefore(boolean openedBefore);

    FormListItemEpoxyModelBuilder formName(String formName);

    FormListItemEpoxyModelBuilder formImage(String formImage);

    FormListItemEpoxyModelBuilder createdAt(String createdAt);

    /**
     * There are two listener forms: this one receives the model and holder, the next takes a plain
     * View.OnClickListener. Both fill the single listener slot that bind attaches to the card and
     * the share button.
     */
    FormListItemEpoxyModelBuilder listener(OnModelClickListener<FormListItemEpoxyModel_, FormListItemEpoxyModel.Holder> listener);

    FormListItemEpoxyModelBuilder listener(View.OnClickListener listener);

    FormListItemEpoxyModelBuilder onBind(OnModelBoundListener<FormListItemEpoxyModel_, FormListItemEpoxyModel.Holder> listener);

    FormListItemEpoxyModelBuilder onUnbind(OnModelUnboundListener<FormListItemEpoxyModel_, FormListItemEpoxyModel.Holder> listener);
}

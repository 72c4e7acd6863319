/*
 * The chainable setters of PaginationProgressBarModel_: ids, layout, bind and unbind listeners, a
 * span size override and the pagination listener, each returning the builder.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import dk.lannerex.siesta.interfaces.PaginationListener;

public interface PaginationProgressBarModelBuilder {

    PaginationProgressBarModelBuilder id(long id);

    PaginationProgressBarModelBuilder id(long id1, long id2);

    PaginationProgressBarModelBuilder id(@Nullable CharSequence id);

    PaginationProgressBarModelBuilder id(@Nullable CharSequence id, long id2);

    PaginationProgressBarModelBuilder id(@Nullable CharSequence id1, @Nullable CharSequence... ids);

    PaginationProgressBarModelBuilder id(@Nullable Number... ids);

    /**
     * Replaces the layout resource; the model class itself declares loading_view.
     */
    PaginationProgressBarModelBuilder layout(@LayoutRes int layoutRes);

    PaginationProgressBarModelBuilder onBind(
        OnModelBoundListener<PaginationProgressBarModel_, PaginationProgressBarModel.Holder> listener);

    /**
     * The unbound listener receives the model and its Holder, not a view.
     */
    PaginationProgressBarModelBuilder onUnbind(OnModelUnboundListener<PaginationProgressBarModel_, PaginationProgressBarModel.Holder> listener);

    PaginationProgressBarModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * The given listener is the one whose onPageRequested runs each time the row is bound.
     */
    PaginationProgressBarModelBuilder listener(PaginationListener listener);
}

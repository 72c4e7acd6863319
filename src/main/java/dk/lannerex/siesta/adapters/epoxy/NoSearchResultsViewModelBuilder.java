/*
 * The chainable setters of NoSearchResultsViewModel_: ids, bind and unbind listeners, a span size
 * override and the description, each returning the builder.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

public interface NoSearchResultsViewModelBuilder {

    NoSearchResultsViewModelBuilder id(long id);

    NoSearchResultsViewModelBuilder id(long id1, long id2);

    NoSearchResultsViewModelBuilder id(@Nullable CharSequence id);

    NoSearchResultsViewModelBuilder id(@Nullable CharSequence id, long id2);

    NoSearchResultsViewModelBuilder id(@Nullable CharSequence id1, @Nullable CharSequence... ids);

    NoSearchResultsViewModelBuilder id(@Nullable Number... ids);

    /**
     * The bound listener receives the model, the view and the adapter position after each bind.
     */
    NoSearchResultsViewModelBuilder onBind(
        OnModelBoundListener<NoSearchResultsViewModel_, NoSearchResultsView> listener);

    NoSearchResultsViewModelBuilder onUnbind(OnModelUnboundListener<NoSearchResultsViewModel_, NoSearchResultsView> listener);

    NoSearchResultsViewModelBuilder spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    /**
     * The four description setters replace one another; the model stores whichever was called last
     * and resolves it when binding.
     */
    NoSearchResultsViewModelBuilder description(@NonNull CharSequence description);

    NoSearchResultsViewModelBuilder description(@StringRes int description);

    /**
     * The arguments are formatted into the resource's string when the description is resolved.
     */
    NoSearchResultsViewModelBuilder description(@StringRes int description, Object... descriptionArgs);

    /**
     * The quantity chooses the plural form; for example, 1 and 5 may select different entries of
     * the same plurals resource.
     */
    NoSearchResultsViewModelBuilder descriptionQuantityRes(@PluralsRes int description, int quantity,
        Object... descriptionArgs);
}

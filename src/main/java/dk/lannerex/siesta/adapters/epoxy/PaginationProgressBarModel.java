/*
 * An Epoxy model on the loading_view layout whose bind asks its listener for the next page, so
 * each bind of the row triggers onPageRequested.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.NonNull;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.interfaces.PaginationListener;

@EpoxyModelClass(layout = R.layout.loading_view)
public abstract class PaginationProgressBarModel extends EpoxyModelWithHolder<PaginationProgressBarModel.Holder> {

    @EpoxyAttribute PaginationListener listener;

    @Override
    public void bind(@NonNull Holder holder) {
        // The listener must be set before binding; a null listener throws NullPointerException
        // here.
        listener.onPageRequested();
    }

    static class Holder extends BaseEpoxyHolder {
    }


}

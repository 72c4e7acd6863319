/*
 * Base holder for Epoxy models: when Epoxy hands it the item view, ButterKnife fills the
 * subclass's annotated view fields from that view.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.ButterKnife;

import com.airbnb.epoxy.EpoxyHolder;

/**
 * Holder whose @BindView fields are filled by its *_ViewBinding; a holder without bindings binds
 * nothing.
 */
public abstract class BaseEpoxyHolder extends EpoxyHolder {

    @CallSuper
    @Override
    protected void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }
}

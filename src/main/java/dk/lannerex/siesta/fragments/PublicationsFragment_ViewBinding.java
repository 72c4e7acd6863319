/*
 * Connects the recycler view of an inflated publications layout to PublicationsFragment's
 * realmRecyclerView field, and fails if that view is missing or is not a RealmRecyclerView. unbind
 * clears the field and throws if it is called a second time.
 */
package dk.lannerex.siesta.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import dk.lannerex.omron.R;
import dk.lannerex.siesta.views.RealmRecyclerView;

public class PublicationsFragment_ViewBinding implements Unbinder {
    private PublicationsFragment target;

    @UiThread
    public PublicationsFragment_ViewBinding(PublicationsFragment target, View source) {
        this.target = target;

        target.realmRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'realmRecyclerView'", RealmRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublicationsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.realmRecyclerView = null;
    }
}

/*
 * Lets list rows be dismissed by swiping either way, with dragging turned off by zero drag flags
 * and an onMove that refuses. Each swipe passes the row's adapter position to the adapter's
 * onItemSwipedDismiss. setAdapter must be called before any swipe, because adapter starts out
 * null.
 */
package dk.lannerex.siesta.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import io.realm.RealmBasedRecyclerViewAdapter;

public class RealmSimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private RealmBasedRecyclerViewAdapter adapter;

    public void setAdapter(RealmBasedRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.onItemSwipedDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}

/*
 * Places a caller-supplied list of ready-made views into a RecyclerView, one view per position.
 * Each view sits inside a plain FrameLayout that the adapter creates as the row.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.realm.RealmViewHolder;

import java.util.List;

public class ShortcutContainerAdapter extends RecyclerView.Adapter<ShortcutContainerAdapter.ViewHolder> {
    /**
     * The list is only read here, and its size is the item count.
     */
    private final List<View> views;

    public ShortcutContainerAdapter(List<View> views) {
        this.views = views;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(new FrameLayout(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The container is emptied first, and the view is detached from any previous parent.
        View view = views.get(position);
        holder.container.removeAllViews();
        // A View can have only one parent, and addView throws IllegalStateException otherwise.
        // After recycling, the view may still sit in another holder's container.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        holder.container.addView(view);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    public class ViewHolder extends RealmViewHolder {
        private FrameLayout container;

        public ViewHolder(FrameLayout itemView) {
            super(itemView);
            this.container = itemView;
        }
    }
}

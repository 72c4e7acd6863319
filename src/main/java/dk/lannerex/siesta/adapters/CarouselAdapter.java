/*
 * Feeds a fixed list of prebuilt views to a RecyclerView as a repeating carousel. The item count
 * is ten times the list size, and each position maps back to a view by remainder. Holders are bare
 * FrameLayouts that take the view on bind and drop it when recycled.
 */
package dk.lannerex.siesta.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.realm.RealmViewHolder;

import java.util.List;

public class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.ViewHolder> {

    private final List<View> views;
    private static final int MAX_SCROLL_COUNT = 100;

    public CarouselAdapter(List<View> views) {
        this.views = views;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int position) {

        FrameLayout layout = new FrameLayout(parent.getContext());
        return new ViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // With 3 views there are 30 positions, and position 7 shows view 1. An empty list gives a
        // count of 0, so this never divides by zero.
        final View view = views.get(position % views.size());

        // Add the view if it's not already attached
        if (view.getParent() == null) {
            // A view can have only one parent, so while another holder still holds this view, this
            // holder stays empty instead of throwing.
            holder.container.addView(view);
        }
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Detaching frees the shared view so that a later bind can attach it elsewhere.
        holder.container.removeAllViews();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return views.size() * 10;
    }

    public class ViewHolder extends RealmViewHolder {

        private FrameLayout container;

        public ViewHolder(FrameLayout layout) {
            super(layout);
            this.container = layout;
        }
    }
}

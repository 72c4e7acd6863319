// Stand-in for realm-recyclerview's RealmBasedRecyclerViewAdapter: a RecyclerView adapter over RealmResults that refreshes when they change.
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.Collections;

public abstract class RealmBasedRecyclerViewAdapter<T extends RealmModel, VH extends RealmViewHolder>
        extends RecyclerView.Adapter<RealmViewHolder> {

    private static final int LOAD_MORE_VIEW_TYPE = Integer.MIN_VALUE;

    protected LayoutInflater inflater;
    protected RealmResults<T> realmResults;
    private final Context context;
    private final RealmChangeListener<RealmResults<T>> listener;
    private boolean loadMore;

    /**
     * animateResults is ignored, so every change reloads the whole list and rows never get the
     * per-item insert and remove animations that realm-recyclerview gives.
     */
    public RealmBasedRecyclerViewAdapter(Context context, RealmResults<T> realmResults, boolean automaticUpdate, boolean animateResults) {
        if (context == null) throw new IllegalArgumentException("Context can not be null");
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = automaticUpdate ? results -> notifyDataSetChanged() : null;
        updateRealmResults(realmResults);
    }

    public abstract VH onCreateRealmViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void onBindRealmViewHolder(VH holder, int position);

    public Context getContext() {
        return context;
    }

    private int realmCount() {
        return realmResults == null ? 0 : realmResults.size();
    }

    @Override
    public int getItemCount() {
        return realmCount() + (loadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return loadMore && position == realmCount() ? LOAD_MORE_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public RealmViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != LOAD_MORE_VIEW_TYPE) return onCreateRealmViewHolder(viewGroup, viewType);
        FrameLayout row = new FrameLayout(viewGroup.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progressBar = new ProgressBar(viewGroup.getContext());
        progressBar.setIndeterminate(true);
        row.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        return new RealmViewHolder(row);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RealmViewHolder holder, int position) {
        if (getItemViewType(position) != LOAD_MORE_VIEW_TYPE) onBindRealmViewHolder((VH) holder, position);
    }

    public void updateRealmResults(RealmResults<T> queryResults) {
        if (listener != null && realmResults != null) realmResults.removeChangeListener(listener);
        realmResults = queryResults;
        if (listener != null && queryResults != null) queryResults.addChangeListener(listener);
        notifyDataSetChanged();
    }

    // A trailing loading row while more items are fetched.
    public void addLoadMore() {
        if (loadMore) return;
        loadMore = true;
        notifyDataSetChanged();
    }

    public void removeLoadMore() {
        if (!loadMore) return;
        loadMore = false;
        notifyDataSetChanged();
    }

    // Deletes the swiped object from the store; the change listener then refreshes the list.
    public void onItemSwipedDismiss(int position) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmStore.get().delete(Collections.singletonList(realmResults.get(position)));
        realm.commitTransaction();
        if (listener == null) notifyItemRemoved(position);
    }
}

/*
 * A FrameLayout holding a SwipeRefreshLayout around a grid RecyclerView, with a NoContentView laid
 * over them. The adapter data observer, setRefreshing and setAdapter all end in
 * updateEmptyContentContainerVisibility. That method shows the empty view only when the adapter
 * has no items and no refresh is running. The load-more flag is kept here and mirrored into the
 * adapter through addLoadMore and removeLoadMore, and the span lookup uses it to stretch the last
 * row. Pull-to-refresh stays disabled until a listener is set.
 */
package dk.lannerex.siesta.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.adapters.epoxy.NoContentView;

import io.realm.RealmBasedRecyclerViewAdapter;

/**
 * Grid of a RealmBasedRecyclerViewAdapter's items with pull-to-refresh, a load-more row at the end
 * and an empty view shown while the adapter has no items and nothing is loading.
 */
@SuppressWarnings("rawtypes")
public class RealmRecyclerView extends FrameLayout {

    /**
     * Column count is the screen width in dp divided by this, with at least 2: 720 dp gives 4
     * columns, while 320 dp gives 1 and is raised to 2.
     */
    private static final int MIN_COLUMN_WIDTH_DP = 180;

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private final NoContentView mEmptyContentContainer;
    private RealmBasedRecyclerViewAdapter mAdapter;
    private boolean mShowLoadMore;

    /**
     * Registered only on the current adapter by setAdapter; inserts, removals and full changes can
     * alter the item count, so each one rechecks the empty view.
     */
    private final RecyclerView.AdapterDataObserver mEmptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyContentContainerVisibility(mAdapter);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyContentContainerVisibility(mAdapter);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyContentContainerVisibility(mAdapter);
        }
    };

    public RealmRecyclerView(Context context) {
        this(context, null);
    }

    public RealmRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealmRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setEnabled(false);
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mEmptyContentContainer = new NoContentView(context);
        mEmptyContentContainer.setDescription(context.getString(R.string.No_Content));
        mEmptyContentContainer.setDrawable(0);
        mEmptyContentContainer.setColor(0);
        mEmptyContentContainer.setVisibility(GONE);
        // Added after the refresh layout, so the FrameLayout draws it on top of the list.
        addView(mEmptyContentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int columns = Math.max(2, getResources().getConfiguration().screenWidthDp / MIN_COLUMN_WIDTH_DP);
        final GridLayoutManager layoutManager = new GridLayoutManager(context, columns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The load-more row is the last one and takes the whole width.
                boolean isLoadMoreRow = mShowLoadMore && mAdapter != null && position == mAdapter.getItemCount() - 1;
                // getSpanCount() is the grid's column count: with load-more on, 4 columns and 5
                // items, position 4 fills the whole row.
                return isLoadMoreRow ? layoutManager.getSpanCount() : 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Setting the adapter already shown keeps it as it is.
     */
    public void setAdapter(RealmBasedRecyclerViewAdapter adapter) {
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                // Without this the old adapter's changes would keep toggling this view's empty
                // state.
                mAdapter.unregisterAdapterDataObserver(mEmptyObserver);
            }
            mAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mEmptyObserver);
                if (mShowLoadMore) {
                    // Load-more enabled before an adapter was set is carried onto the new one
                    // here.
                    adapter.addLoadMore();
                }
            }
            mRecyclerView.setAdapter(adapter);
        }
        if (adapter != null) {
            // Runs even when the same adapter is set again, so it also refreshes the empty view.
            updateEmptyContentContainerVisibility(adapter);
        }
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        mSwipeRefreshLayout.setEnabled(listener != null);
        // The method reference adapts this interface to SwipeRefreshLayout's; null clears the
        // listener.
        mSwipeRefreshLayout.setOnRefreshListener(listener == null ? null : listener::onRefresh);
    }

    /**
     * Stopping the spinner shows the empty view if nothing came.
     */
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
        if (!refreshing && mAdapter != null) {
            updateEmptyContentContainerVisibility(mAdapter);
        }
    }

    public void enableShowLoadMore() {
        // The flag stops a second call from adding a second load-more row; disableShowLoadMore
        // guards removal the same way.
        if (!mShowLoadMore) {
            mShowLoadMore = true;
            if (mAdapter != null) {
                mAdapter.addLoadMore();
            }
        }
    }

    public void disableShowLoadMore() {
        if (mShowLoadMore) {
            mShowLoadMore = false;
            if (mAdapter != null) {
                mAdapter.removeLoadMore();
            }
        }
    }

    /**
     * With no items yet, shows the refresh spinner instead of the empty view.
     */
    public void initLoaderIfNoContent() {
        // A null adapter counts as empty; the empty view is hidden so the spinner shows alone.
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            mEmptyContentContainer.setVisibility(GONE);
            mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    public void updateEmptyContentContainerVisibility(RecyclerView.Adapter adapter) {
        // Example: 0 items while refreshing keeps the empty view hidden; once setRefreshing(false)
        // follows with still 0 items, it appears.
        boolean empty = adapter.getItemCount() == 0 && !mSwipeRefreshLayout.isRefreshing();
        mEmptyContentContainer.setVisibility(empty ? VISIBLE : GONE);
    }

    public void setItemViewCacheSize(int size) {
        mRecyclerView.setItemViewCacheSize(size);
    }
}

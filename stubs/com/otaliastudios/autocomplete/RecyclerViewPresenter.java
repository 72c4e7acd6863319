// Stand-in for otaliastudios Autocomplete's RecyclerViewPresenter: the popup is a vertical RecyclerView over the subclass's adapter.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {
    private RecyclerView mRecyclerView;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getView() {
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(getContext());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setAdapter(instantiateAdapter());
        }
        return mRecyclerView;
    }

    protected RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected abstract RecyclerView.Adapter<?> instantiateAdapter();
}

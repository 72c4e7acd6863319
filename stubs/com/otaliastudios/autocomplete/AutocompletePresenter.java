// Stand-in for otaliastudios Autocomplete's AutocompletePresenter: supplies the popup's view and answers each query.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AutocompletePresenter<T> {
    private final Context mContext;
    private ClickProvider<T> mClickProvider;

    public AutocompletePresenter(Context context) {
        mContext = context;
    }

    protected final Context getContext() {
        return mContext;
    }

    protected abstract ViewGroup getView();

    protected PopupDimensions getPopupDimensions() {
        return new PopupDimensions();
    }

    protected abstract void onQuery(CharSequence query);

    protected void onViewShown() {
    }

    protected void onViewHidden() {
    }

    void registerClickProvider(ClickProvider<T> provider) {
        mClickProvider = provider;
    }

    protected final void dispatchClick(T item) {
        if (mClickProvider != null) mClickProvider.click(item);
    }

    interface ClickProvider<T> {
        void click(T item);
    }

    /**
     * Only width and height are kept here; the library's PopupDimensions also carries maxWidth and
     * maxHeight.
     */
    public static class PopupDimensions {
        public int width = ViewGroup.LayoutParams.MATCH_PARENT;
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}

// Stand-in for otaliastudios Autocomplete: a popup list under an EditText that asks the presenter on each query and reports clicks.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

public final class Autocomplete<T> implements TextWatcher {
    private final EditText mSource;
    private final AutocompletePresenter<T> mPresenter;
    private final AutocompleteCallback<T> mCallback;
    private final PopupWindow mPopup;
    private boolean mBlock;

    public static <T> Builder<T> on(EditText anchor) {
        return new Builder<>(anchor);
    }

    private Autocomplete(Builder<T> builder) {
        mSource = builder.mSource;
        mPresenter = builder.mPresenter;
        mCallback = builder.mCallback;
        mPopup = new PopupWindow(mSource.getContext());
        mPopup.setElevation(builder.mElevation);
        mPopup.setBackgroundDrawable(builder.mBackground);
        mPopup.setOutsideTouchable(true);
        mPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopup.setOnDismissListener(() -> {
            mPresenter.onViewHidden();
            if (mCallback != null) mCallback.onPopupVisibilityChanged(false);
        });
        mPresenter.registerClickProvider(this::click);
        mSource.addTextChangedListener(this);
    }

    public boolean isPopupShowing() {
        return mPopup.isShowing();
    }

    public void showPopup(CharSequence query) {
        if (!isPopupShowing()) {
            if (!ViewCompat.isAttachedToWindow(mSource)) return;
            View view = mPresenter.getView();
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            AutocompletePresenter.PopupDimensions dims = mPresenter.getPopupDimensions();
            mPopup.setContentView(view);
            mPopup.setWidth(dims.width == ViewGroup.LayoutParams.MATCH_PARENT ? mSource.getWidth() : dims.width);
            mPopup.setHeight(dims.height);
            mPopup.showAsDropDown(mSource);
            mPresenter.onViewShown();
            if (mCallback != null) mCallback.onPopupVisibilityChanged(true);
        }
        mPresenter.onQuery(query);
    }

    public void dismissPopup() {
        if (isPopupShowing()) mPopup.dismiss();
    }

    private void click(T item) {
        if (mCallback == null) return;
        mBlock = true;
        boolean dismiss;
        try {
            dismiss = mCallback.onPopupItemClicked(mSource.getText(), item);
        } finally {
            mBlock = false;
        }
        if (dismiss) dismissPopup();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every non-empty text opens or refreshes the popup with the whole text as query, and
        // empty text closes it, as the library's default SimplePolicy does; this stub has no way
        // to pass another AutocompletePolicy.
        if (mBlock) return;
        if (s.length() == 0) {
            dismissPopup();
        } else {
            showPopup(s);
        }
    }

    public static final class Builder<T> {
        private final EditText mSource;
        private AutocompletePresenter<T> mPresenter;
        private AutocompleteCallback<T> mCallback;
        private Drawable mBackground;
        private float mElevation;

        private Builder(EditText source) {
            mSource = source;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            mPresenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            mCallback = callback;
            return this;
        }

        public Builder<T> with(Drawable background) {
            mBackground = background;
            return this;
        }

        public Builder<T> with(float elevation) {
            mElevation = elevation;
            return this;
        }

        public Autocomplete<T> build() {
            if (mPresenter == null) throw new IllegalStateException("Autocomplete needs a presenter.");
            return new Autocomplete<>(this);
        }
    }
}

// Stand-in for the SweetAlert dialog (ontbee fork of pedant's sweet-alert-dialog): a typed dialog with title, content and confirm/cancel buttons.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    /**
     * There is no CUSTOM_IMAGE_TYPE (4) here; the real dialog defines it, along with
     * setCustomImage.
     */
    public static final int PROGRESS_TYPE = 5;

    private int mAlertType;
    private String mTitleText;
    private String mContentText;
    private String mConfirmText;
    private String mCancelText;
    private boolean mShowContent;
    private boolean mShowCancel;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;
    private TextView mIconView;
    private ProgressBar mProgressView;
    private TextView mTitleView;
    private TextView mContentView;
    private Button mConfirmButton;
    private Button mCancelButton;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        mAlertType = alertType;
        mConfirmText = context.getString(android.R.string.ok);
        mCancelText = context.getString(android.R.string.cancel);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(20);

        // The layout is built in code and shown with no enter animation, unlike the real dialog,
        // which inflates its own layout and animates in.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setMinimumWidth(dp(280));
        root.setBackground(rounded(Color.WHITE));

        mIconView = new TextView(context);
        mIconView.setGravity(Gravity.CENTER);
        mIconView.setTextColor(Color.WHITE);
        mIconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mIconView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(mIconView, new LinearLayout.LayoutParams(dp(64), dp(64)));
        mProgressView = new ProgressBar(context);
        root.addView(mProgressView, new LinearLayout.LayoutParams(dp(64), dp(64)));

        mTitleView = new TextView(context);
        // Only the title gets an id, and only if the app has a title_text resource. The real
        // layout also gives ids to its content text, its buttons and its icon frames, so lookups
        // by those ids find nothing here.
        int titleId = context.getResources().getIdentifier("title_text", "id", context.getPackageName());
        if (titleId != 0) mTitleView.setId(titleId);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setTextColor(Color.rgb(0x57, 0x57, 0x57));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        mTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleView.setSingleLine(true);
        mTitleView.setPadding(0, pad / 2, 0, 0);
        root.addView(mTitleView);

        mContentView = new TextView(context);
        mContentView.setGravity(Gravity.CENTER);
        mContentView.setTextColor(Color.rgb(0x79, 0x79, 0x79));
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentView.setPadding(0, pad / 2, 0, 0);
        root.addView(mContentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        buttons.setPadding(0, pad, 0, 0);
        mCancelButton = button(context, Color.rgb(0x6E, 0x6E, 0x6E));
        mCancelButton.setOnClickListener(v -> {
            if (mCancelClickListener != null) mCancelClickListener.onClick(this);
            else dismissWithAnimation();
        });
        mConfirmButton = button(context, Color.rgb(0x2F, 0x80, 0xC0));
        mConfirmButton.setOnClickListener(v -> {
            if (mConfirmClickListener != null) mConfirmClickListener.onClick(this);
            else dismissWithAnimation();
        });
        buttons.addView(mCancelButton);
        buttons.addView(mConfirmButton);
        root.addView(buttons);

        setContentView(root);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        updateViews();
    }

    public void changeAlertType(int alertType) {
        mAlertType = alertType;
        updateViews();
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentText = text;
        if (text != null) mShowContent = true;
        updateViews();
        return this;
    }

    public SweetAlertDialog showContentText(boolean show) {
        mShowContent = show;
        updateViews();
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mShowCancel = show;
        updateViews();
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmText = text;
        updateViews();
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelText = text;
        if (text != null) mShowCancel = true;
        updateViews();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    /**
     * Dismisses at once. The real dialog first plays its closing animation, so here the dialog is
     * gone as soon as this call returns.
     */
    public void dismissWithAnimation() {
        dismiss();
    }

    private void updateViews() {
        if (mTitleView == null) return;
        mTitleView.setText(mTitleText);
        mTitleView.setVisibility(mTitleText == null ? View.GONE : View.VISIBLE);
        mContentView.setText(mContentText);
        mContentView.setVisibility(mShowContent && mContentText != null ? View.VISIBLE : View.GONE);
        mConfirmButton.setText(mConfirmText);
        mCancelButton.setText(mCancelText);
        mCancelButton.setVisibility(mShowCancel ? View.VISIBLE : View.GONE);
        mConfirmButton.setVisibility(mAlertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        mConfirmButton.setBackground(rounded(mAlertType == WARNING_TYPE ? Color.rgb(0xC9, 0x30, 0x2C) : Color.rgb(0x2F, 0x80, 0xC0)));
        mProgressView.setVisibility(mAlertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        String symbol = null;
        int color = 0;
        // Each type is shown as a plain symbol in a coloured circle, without the real dialog's
        // animated error, success and warning icons.
        if (mAlertType == ERROR_TYPE) {
            symbol = "\u2715";
            color = Color.rgb(0xD9, 0x43, 0x43);
        } else if (mAlertType == SUCCESS_TYPE) {
            symbol = "\u2713";
            color = Color.rgb(0x3E, 0x9B, 0x3E);
        } else if (mAlertType == WARNING_TYPE) {
            symbol = "!";
            color = Color.rgb(0xE0, 0x8A, 0x1E);
        }
        mIconView.setVisibility(symbol == null ? View.GONE : View.VISIBLE);
        mIconView.setText(symbol);
        if (symbol != null) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            mIconView.setBackground(circle);
        }
    }

    private Button button(Context context, int color) {
        Button button = new Button(context);
        button.setTextColor(Color.WHITE);
        button.setAllCaps(false);
        button.setBackground(rounded(color));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(6), 0, dp(6), 0);
        button.setLayoutParams(params);
        button.setMinWidth(dp(96));
        return button;
    }

    private GradientDrawable rounded(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(6));
        return drawable;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics()));
    }
}

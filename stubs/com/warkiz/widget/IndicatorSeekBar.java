// Stand-in for warkiz's IndicatorSeekBar: a platform SeekBar over a float range that snaps to its ticks and reports progress.
package com.warkiz.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class IndicatorSeekBar extends FrameLayout {
    private static final int CONTINUOUS_STEPS = 100;
    private final SeekBar mSeekBar;
    private float mMin = 0f;
    private float mMax = 100f;
    private float mProgress = 0f;
    private int mTickCount = 0;
    private OnSeekChangeListener mListener;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSeekBar = new SeekBar(context);
        addView(mSeekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int step, boolean fromUser) {
                if (fromUser) moveTo(stepToProgress(step), true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStartTrackingTouch(IndicatorSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener != null) mListener.onStopTrackingTouch(IndicatorSeekBar.this);
            }
        });
        applyRange();
    }

    public void setTickCount(int tickCount) {
        // Any count is kept here, while the library rejects tick counts outside 0 to 50 with an
        // IllegalArgumentException.
        mTickCount = tickCount;
        // Tick marks appear only on API 24 and later, where SeekBar.setTickMark exists, while the
        // library draws its own ticks at every API level.
        if (Build.VERSION.SDK_INT >= 24) {
            GradientDrawable tick = null;
            if (tickCount > 1) {
                int size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
                tick = new GradientDrawable();
                tick.setShape(GradientDrawable.OVAL);
                tick.setColor(Color.GRAY);
                tick.setSize(size, size);
                tick.setBounds(-size / 2, -size / 2, size / 2, size / 2);
            }
            mSeekBar.setTickMark(tick);
        }
        applyRange();
    }

    public void setMin(float min) {
        mMin = Math.min(min, mMax);
        applyRange();
    }

    public void setMax(float max) {
        mMax = Math.max(max, mMin);
        applyRange();
    }

    public void setProgress(float progress) {
        moveTo(snap(progress), false);
    }

    public int getProgress() {
        return Math.round(mProgress);
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        mListener = listener;
    }

    private int steps() {
        return mTickCount > 1 ? mTickCount - 1 : CONTINUOUS_STEPS;
    }

    private float stepToProgress(int step) {
        return mMin + (mMax - mMin) * step / steps();
    }

    private int progressToStep(float progress) {
        return mMax == mMin ? 0 : Math.round((progress - mMin) / (mMax - mMin) * steps());
    }

    private float snap(float progress) {
        float clamped = Math.max(mMin, Math.min(mMax, progress));
        return mTickCount > 1 ? stepToProgress(progressToStep(clamped)) : clamped;
    }

    private void applyRange() {
        mProgress = snap(mProgress);
        mSeekBar.setMax(steps());
        mSeekBar.setProgress(progressToStep(mProgress));
    }

    private void moveTo(float progress, boolean fromUser) {
        if (progress == mProgress) return;
        mProgress = progress;
        if (!fromUser) mSeekBar.setProgress(progressToStep(progress));
        if (mListener != null) {
            SeekParams params = new SeekParams(this);
            params.progress = getProgress();
            params.progressFloat = mProgress;
            params.fromUser = fromUser;
            params.thumbPosition = progressToStep(mProgress);
            mListener.onSeeking(params);
        }
    }
}

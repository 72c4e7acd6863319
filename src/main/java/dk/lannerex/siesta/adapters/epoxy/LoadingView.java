/*
 * Spinner row: a FrameLayout padded by 16 dp on every side with an indeterminate ProgressBar
 * centred inside, so its height is the spinner's plus 32 dp.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.airbnb.epoxy.ModelView;

/**
 * Static view with no props: a row with a spinner, shown while items load.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class LoadingView extends FrameLayout {

    public LoadingView(@NonNull Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // applyDimension turns 16 dp into pixels for the screen density, and the cast drops any
        // fraction. At density 1.5 that is 24 px; at 2.75 it is 44 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}

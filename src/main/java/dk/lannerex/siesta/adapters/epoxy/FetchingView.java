/*
 * A LoadingView registered as its own Epoxy model view, so fetch rows get their own
 * FetchingViewModel_; it adds nothing to the spinner row.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.airbnb.epoxy.ModelView;

/**
 * Static view with no props: the spinner row shown while a list's data is being fetched.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class FetchingView extends LoadingView {

    public FetchingView(@NonNull Context context) {
        // The shorter constructors pass null attributes and a default style of 0 on to the full
        // one.
        this(context, null);
    }

    public FetchingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FetchingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

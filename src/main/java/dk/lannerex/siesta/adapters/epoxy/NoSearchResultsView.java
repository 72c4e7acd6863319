/*
 * A full-width, wrap-height RelativeLayout row that inflates no_results_layout into itself, binds
 * its description TextView with ButterKnife, and shows a description wrapped in a query format
 * string.
 */
package dk.lannerex.siesta.adapters.epoxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.epoxy.ModelView;
import com.airbnb.epoxy.TextProp;

import dk.lannerex.siesta.R;

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
public class NoSearchResultsView extends RelativeLayout {

    @BindView(R.id.description_view) TextView description;

    public NoSearchResultsView(@NonNull Context context) {
        this(context, null);
    }

    public NoSearchResultsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoSearchResultsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = inflate(context, R.layout.no_results_layout, this);
        // Binding follows the inflate so that description_view is already a child when ButterKnife
        // looks it up.
        ButterKnife.bind(this, view);
    }

    /**
     * The text passed in is placed into no_results_query_format, so even the default no_results
     * string appears inside that format.
     */
    @TextProp(defaultRes = R.string.no_results)
    public void setDescription(CharSequence descriptionText) {
        description.setText(getContext().getString(R.string.no_results_query_format, descriptionText));
    }

}

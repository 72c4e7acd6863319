/*
 * Custom header view that inflates its own layout into itself, shows a fixed version label and
 * opens a web page when tapped. All three constructors chain to the last one, so the same setup
 * runs however the view is created.
 */
package dk.lannerex.siesta.views.versionview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;

public class SiestaVersionView extends RelativeLayout {
    @BindView(R.id.version_number_text_view)
    TextView versionNumberTextView;
    /**
     * This id comes from another package's R class, not from this app's own.
     */
    @BindView(dk.lannerex.omron.R.id.wrapper)
    View wrapper;

    public SiestaVersionView(Context context) {
        this(context, null);
    }

    public SiestaVersionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SiestaVersionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view; inflate then returns this view as the root.
        final View view = inflate(context, R.layout.siesta_version_view, this);
        ButterKnife.bind(this, view);
        // The label is a fixed string, not read from the installed package.
        versionNumberTextView.setText("v.1.7.2");
        // Starting the activity throws ActivityNotFoundException if no app can handle the link.
        wrapper.setOnClickListener(v -> getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse ("https://www.vendor-site.example"))));
    }
}

/*
 * Renders a titled section as a vertical list of SectionFieldView rows with thin gray lines
 * between them. Rows are built only for models with a non-empty value, and every row shares the
 * one listener. If no model qualifies, the whole section is hidden.
 */
package dk.lannerex.siesta.views.section;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;

import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class SectionView extends LinearLayout {

    @BindView(R.id.section_name)
    protected TextView sectionLabel;
    @BindView(R.id.field_container)
    protected LinearLayout fieldContainer;

    private boolean empty;

    @FunctionalInterface
    public interface LifecycleListener {
        void onActionRequested(Uri uri);
    }

    public SectionView(Context context, String label, List<SectionFieldViewModel> fields, @Nullable LifecycleListener listener) {
        super(context);
        ButterKnife.bind(this, inflate(context, R.layout.section_view, this));

        sectionLabel.setText(label);

        // The list opens with a separator and each added row is followed by one. With three
        // models, one of them with an empty value, the container holds separator, row, separator,
        // row, separator.
        empty = true;
        fieldContainer.addView(createSeparator());
        for (SectionFieldViewModel fieldViewModel : fields) {
            if (StringUtils.isNotEmpty(fieldViewModel.getValue())) {
                empty = false;
                fieldContainer.addView(new SectionFieldView(getContext(), fieldViewModel, listener));
                fieldContainer.addView(createSeparator());
            }
        }
        // An empty fields list also leaves empty true, so the section is hidden, though its lone
        // separator is still added.
        if (empty)
            setVisibility(View.GONE);
    }

    private View createSeparator() {
        View separator = new View(getContext());
        LinearLayout.LayoutParams viewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The height is in pixels, so the line is two pixels thick on every screen density.
        viewParams.height = 2;
        separator.setLayoutParams(viewParams);
        separator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gray_btn_bg_color));
        return separator;
    }

}

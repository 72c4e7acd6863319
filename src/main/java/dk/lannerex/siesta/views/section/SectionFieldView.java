/*
 * Builds one row of a section from a SectionFieldViewModel: the layout is inflated and bound, the
 * value text is always set, and the description and icon are shown only when their strings are
 * non-empty. A non-null action Uri keeps the wrapper clickable and, if a listener was given, sends
 * taps on it to the listener's onActionRequested. A null action turns off the wrapper's click and
 * focus and hides the action button.
 */
package dk.lannerex.siesta.views.section;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.utils.FontAwesomeDrawableUtility;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class SectionFieldView extends LinearLayout {

    @BindView(R.id.field_image)
    protected ImageView fieldImage;
    @BindView(R.id.field_value)
    protected TextView fieldValue;
    @BindView(R.id.field_description)
    protected TextView fieldDescription;
    @BindView(R.id.action_button)
    protected View actionButton;
    @BindView(dk.lannerex.omron.R.id.wrapper)
    protected ViewGroup wrapper;


    public SectionFieldView(Context context, SectionFieldViewModel model, @Nullable SectionView.LifecycleListener listener) {
        super(context);
        // Inflating into this view and binding must come first, because every later step writes to
        // the bound fields.
        ButterKnife.bind(this, inflate(context, R.layout.item_section_field, this));

        String iconName = model.getIconName();
        String value = model.getValue();
        String description = model.getDescription();
        final Uri action = model.getAction();

        //deactivate clickable layers
        if (action == null) {
            wrapper.setClickable(false);
            wrapper.setFocusable(false);
        }

        //inject values
        fieldValue.setText(value);
        // StringUtils.isNotEmpty treats null and "" alike, so a missing description hides its view
        // instead of leaving an empty line.
        if (StringUtils.isNotEmpty(description)) {
            fieldDescription.setText(description);
        } else {
            fieldDescription.setVisibility(GONE);
        }
        // The same rule holds for the icon: a null or empty name hides the image, and any other
        // name is turned into a drawable by FontAwesomeDrawableUtility.
        if (StringUtils.isNotEmpty(iconName)) {
            Drawable iconDrawable = FontAwesomeDrawableUtility.getIconFromFontAwesomeName(getContext(), iconName);
            fieldImage.setImageDrawable(iconDrawable);
        } else {
            fieldImage.setVisibility(GONE);
        }
        if (action != null) {
            //set action listeners
            if (listener != null) {
                // With an action but no listener, the action button stays visible and this code
                // attaches no click listener to the wrapper.
                wrapper.setOnClickListener(view -> listener.onActionRequested(action));
            }
        } else {
            actionButton.setVisibility(GONE);
        }
    }
}

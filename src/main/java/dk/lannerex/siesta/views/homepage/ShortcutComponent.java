/*
 * Shows a shortcut card with a title, an icon chosen by name, and a background a little more
 * saturated and brighter than the app color. Tapping the card passes the component's target URI to
 * the listener.
 */
package dk.lannerex.siesta.views.homepage;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.interfaces.views.ComponentActionListener;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.models.datadrivencomponents.Component;

public class ShortcutComponent extends ComponentView {

    @BindView(R.id.title)
    protected TextView title;

    @BindView(R.id.image)
    protected ImageView image;

    @BindView(dk.lannerex.omron.R.id.wrapper)
    protected CardView wrapper;

    public ShortcutComponent(Context context, Component component, ComponentActionListener componentViewListener) {
        super(context);

        View view = inflate(context, R.layout.component_shortcut_view, this);
        ButterKnife.bind(this, view);

        // With no text, the title keeps its layout value.
        if (component.getComponentText() != null) {
            title.setText(component.getComponentText().getTitle());
        }

        // For an app color of hue 210, saturation 0.50 and value 0.60, the card gets 210, 0.56 and
        // 0.72.
        float[] hsv = new float[3];
        int backgroundColor = ConfigurationManager.getInstance().getAppColor(getContext());
        // hsv[0] is hue, hsv[1] saturation and hsv[2] value; only the last two are raised.
        Color.colorToHSV(backgroundColor, hsv);
        hsv[1] += 0.06f;
        hsv[2] += 0.12f;

        int backgroundColorPlus0_15 = Color.HSVToColor(hsv);
        wrapper.setCardBackgroundColor(backgroundColorPlus0_15);

        String icon = component.getComponentImages().getIcon();
        // The icon name must not be null, because switching on a null String throws
        // NullPointerException. A name not listed here leaves the layout's image in place.
        switch (icon) {
            case "icon-shortcut-messages":
                image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shortcut_messages));
                break;
            case "icon-shortcut-favorites":
                image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shortcut_favorite));
                break;
            case "icon-shortcut-downloads":
                image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_downloads));
                break;
            case "icon-shortcut-publication":
                image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shortcut_publications));
                break;
        }

        // Captured as a string and parsed only when the card is tapped.
        String actionUriString = component.getComponentTarget().getUri();
        wrapper.setOnClickListener(v -> componentViewListener.performAction(Uri.parse(actionUriString)));


    }
}

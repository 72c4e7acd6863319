/*
 * Maps FontAwesome icon names to grey, action-bar-sized IconDrawables by scanning every
 * FontAwesomeIcons value for a matching key.
 */
package dk.lannerex.siesta.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.FontAwesomeIcons;

import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Country;

/**
 * FontAwesome icons as drawables, named as in the configuration ("sign-in" or "fa-sign-in").
 * Iconify must have the FontAwesome module (SiestaApplication sets it up).
 */
public class FontAwesomeDrawableUtility {

    private static final int ICON_COLOR = Color.parseColor("#616161");

    /**
     * Null for a null or unknown name.
     */
    public static Drawable getIconFromFontAwesomeName(Context context, @Nullable String name) {
        if (name == null) {
            return null;
        }
        // The name is matched case-sensitively once the prefix is ensured, and every call scans
        // the whole icon list.
        String key = name.startsWith("fa-") ? name : "fa-" + name;
        for (FontAwesomeIcons icon : FontAwesomeIcons.values()) {
            if (icon.key().equals(key)) {
                // Each match builds a new drawable, so callers never share one instance.
                return new IconDrawable(context, icon).color(ICON_COLOR).actionBarSize();
            }
        }
        return null;
    }

    /**
     * FontAwesome has no national flags, so every country gets the flag icon.
     */
    public static Drawable getFlagIcon(Country country, Context context) {
        return getIconFromFontAwesomeName(context, "flag");
    }
}

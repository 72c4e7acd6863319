/*
 * Reads colour attributes from the context's theme, so the result depends on which theme that
 * context carries.
 */
package dk.lannerex.siesta.utils;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorInt;
import android.util.TypedValue;

import dk.lannerex.siesta.R;

/**
 * Colours of the current theme, which ThemeColorHelper sets from the app configuration.
 */
public class ColorUtils {

    @ColorInt
    public static int getPrimaryColor(Context context) {
        return getThemeColor(context, R.attr.colorPrimary);
    }

    @ColorInt
    public static int getPrimaryDarkColor(Context context) {
        return getThemeColor(context, R.attr.colorPrimaryDark);
    }

    @ColorInt
    private static int getThemeColor(Context context, @AttrRes int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference to a colour resource is followed down to the final
        // ARGB value, which data then holds.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}

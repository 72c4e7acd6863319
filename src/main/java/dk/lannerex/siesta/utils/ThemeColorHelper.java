/*
 * Turns a stored colour into one of a fixed set of theme overlays and applies it to activities.
 * setNewThemeColor stores the colour in private SharedPreferences and recreates the activity only
 * when the chosen overlay changes, so the theme is set up again from the new colour. getThemeRes
 * picks the overlay. It uses the default overlay when nothing is stored or the stored colour
 * equals the primary colour. Otherwise it uses the palette entry whose colorPrimary is nearest in
 * RGB. The palette colours are read once and kept in a static array.
 */
package dk.lannerex.siesta.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.StyleRes;
import android.support.v4.content.res.ResourcesCompat;

import dk.lannerex.siesta.R;

import timber.log.Timber;

/**
 * Keeps the app's theme colour: the client colour from the configuration is stored, and the
 * theme overlay nearest to it (res/values/theme_colors_shared.xml) is applied to every screen.
 */
public class ThemeColorHelper {

    private static final String PREFS_NAME = "ThemeColorHelper";
    private static final String KEY_THEME_COLOR = "KeyThemeColor";
    /**
     * Candidate overlays; getPaletteColors reads each one's colorPrimary at the same index, and
     * getThemeRes returns the entry at the index of the nearest colour.
     */
    private static final int[] PALETTE = {R.style.ThemeColor_Blue, R.style.ThemeColor_LightBlue, R.style.ThemeColor_Teal,
            R.style.ThemeColor_Green, R.style.ThemeColor_Orange, R.style.ThemeColor_Red, R.style.ThemeColor_Purple,
            R.style.ThemeColor_BlueGrey};
    private static int[] paletteColors;

    /**
     * Applies the stored colour to the activity's theme; call before its layout is inflated.
     */
    public ThemeColorHelper(Activity activity) {
        // Passing true lets the overlay's values replace those the activity theme already holds.
        activity.getTheme().applyStyle(getThemeRes(activity), true);
    }

    /**
     * A null or malformed colour (not "#RRGGBB") changes nothing.
     */
    public static boolean setNewThemeColor(Activity activity, String color) {
        if (color == null) {
            return false;
        }
        try {
            return setNewThemeColor(activity, Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            Timber.e("Invalid theme colour: %s", color);
            return false;
        }
    }

    /**
     * Stores the colour; when that changes the theme, the activity is recreated and true returned.
     */
    public static boolean setNewThemeColor(Activity activity, int color) {
        int themeBefore = getThemeRes(activity);
        // apply() writes to disk later but updates the in-memory preferences at once, so the
        // getThemeRes call just below already sees the new colour.
        getPreferences(activity).edit().putInt(KEY_THEME_COLOR, color).apply();
        if (getThemeRes(activity) == themeBefore) {
            return false;
        }
        activity.recreate();
        return true;
    }

    /**
     * Reads resources without the context's theme, as BaseActivity calls this from getTheme().
     */
    @StyleRes
    public static int getThemeRes(Context context) {
        SharedPreferences preferences = getPreferences(context);
        int color = preferences.getInt(KEY_THEME_COLOR, 0);
        // A missing key is checked with contains() because the default 0 could also be a stored
        // colour.
        if (!preferences.contains(KEY_THEME_COLOR) || color == ResourcesCompat.getColor(context.getResources(), R.color.primary, null)) {
            return R.style.ThemeColor_Default;
        }
        int[] colors = getPaletteColors(context);
        int nearest = 0;
        for (int i = 1; i < colors.length; i++) {
            // Strict < keeps the earlier entry on a tie, so among equal distances the palette
            // order decides.
            if (distance(colors[i], color) < distance(colors[nearest], color)) {
                nearest = i;
            }
        }
        return PALETTE[nearest];
    }

    private static int[] getPaletteColors(Context context) {
        // Filled on the first call and kept for the process; later contexts reuse the colours read
        // through the first one.
        if (paletteColors == null) {
            int[] colors = new int[PALETTE.length];
            for (int i = 0; i < PALETTE.length; i++) {
                TypedArray attributes = context.getResources().newTheme().obtainStyledAttributes(PALETTE[i], new int[]{R.attr.colorPrimary});
                // A palette style without colorPrimary yields 0 here.
                colors[i] = attributes.getColor(0, 0);
                attributes.recycle();
            }
            paletteColors = colors;
        }
        return paletteColors;
    }

    private static int distance(int first, int second) {
        int red = Color.red(first) - Color.red(second);
        int green = Color.green(first) - Color.green(second);
        int blue = Color.blue(first) - Color.blue(second);
        // Squared RGB distance with alpha ignored. Example: 0xFF0000 against 0x00FF00 gives
        // 255*255 + 255*255 = 130050; the largest possible value, 195075, fits in an int.
        return red * red + green * green + blue * blue;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}

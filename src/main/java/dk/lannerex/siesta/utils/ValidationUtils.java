/*
 * Static checks: an e-mail format test with Android's address pattern, and value equality of two
 * objects by comparing their Gson JSON.
 */
package dk.lannerex.siesta.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;

/**
 * Checks on user input and on model contents.
 */
public class ValidationUtils {

    private static final Gson GSON = new Gson();

    /**
     * False for null or empty text.
     */
    public static boolean isValidEmail(@Nullable CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True when both serialize to the same JSON, so two nulls are equal.
     */
    public static boolean compareByJson(@Nullable Object first, @Nullable Object second) {
        // Gson writes only field values, so objects of different classes with the same fields and
        // values also count as equal.
        return GSON.toJson(first).equals(GSON.toJson(second));
    }
}

/*
 * Parses API timestamps into Date and formats dates for display. Each call builds its own
 * SimpleDateFormat, since a shared instance isn't thread-safe.
 */
package dk.lannerex.siesta.utils;

import android.support.annotation.Nullable;

import dk.lannerex.siesta.AppConstant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * Dates as the API writes them (AppConstant.DATE_STRING_FORMAT) and as screens show them.
 */
public class DateUtils {

    /**
     * Null for a null or unparseable text. Offsets may be written "+01:00", "+0100" or "Z".
     */
    public static Date convertToDate(@Nullable String dateString) {
        if (dateString == null) {
            return null;
        }
        // Z becomes +0000 and a colon offset such as +01:00 becomes +0100, so every offset
        // spelling reaches the parser in one four-digit form.
        String text = dateString.replaceFirst("Z$", "+0000").replaceFirst("([+-]\\d\\d):(\\d\\d)$", "$1$2");
        try {
            // Locale.US keeps parsing independent of the device language.
            return new SimpleDateFormat(AppConstant.DATE_STRING_FORMAT, Locale.US).parse(text);
        } catch (ParseException e) {
            Timber.e("Unparseable date: %s", dateString);
            return null;
        }
    }

    /**
     * Empty text for a null date.
     */
    public static String ConvertToString(@Nullable Date date, String format) {
        // Display uses the device locale, unlike parsing.
        return date == null ? "" : new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * Whole days from start to end; negative when end comes first.
     */
    public static long DaysBetween(Date start, Date end) {
        // toDays truncates toward zero: 36 hours gives 1, and minus 36 hours gives -1.
        return TimeUnit.MILLISECONDS.toDays(end.getTime() - start.getTime());
    }
}

/*
 * Stateless helpers plus one process-wide counter. Ids come from an atomic counter or from the
 * platform's view id generator. Events go out as local broadcasts, which only receivers registered
 * in this process see. The cache path is derived from the url alone, so DownloadFileService and
 * cacheFileExists agree on it without sharing any state.
 */
package dk.lannerex.pdf.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Static helpers of the reader: ids, host events, network state, the media download cache and
 * display units.
 */
public final class SystemHelper {
    /**
     * Extra key under which sendEventBroadcast puts the event's data string.
     */
    public static final String EXTRA_EVENT_DATA = "data";
    /**
     * The first id handed out is 1; getAndIncrement keeps ids distinct even when called from
     * several threads.
     */
    private static final AtomicLong sNextId = new AtomicLong(1);

    private SystemHelper() {
    }

    public static long generateUniqueId() {
        return sNextId.getAndIncrement();
    }

    public static int generateViewId() {
        // Needs API level 17 or later, where View.generateViewId exists.
        return View.generateViewId();
    }

    /**
     * Tells the host app about an event (one of NappApplication's event names) through a local
     * broadcast whose action is the event name.
     */
    public static void sendEventBroadcast(Context context, String event, String data) {
        Intent intent = new Intent(event);
        intent.putExtra(EXTRA_EVENT_DATA, data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A null manager or no active network both count as offline.
        return info != null && info.isConnected();
    }

    public static boolean cacheFileExists(Context context, String url) {
        return getCacheForUrl(context, url).exists();
    }

    /**
     * Where DownloadFileService keeps the download of url: the cache's "media" folder, named by the
     * url's hash and its last path segment.
     */
    public static File getCacheForUrl(Context context, String url) {
        String name = Uri.parse(url).getLastPathSegment();
        File dir = new File(context.getCacheDir(), "media");
        // Hashing the whole url keeps apart two urls with the same file name, such as two
        // .../video.mp4 on different hosts, which get different hex prefixes; a url with no path
        // segment gives a name ending in the underscore.
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + (name == null ? "" : name));
    }

    public static float convertPixelsToDp(float px, Context context) {
        // densityDpi / 160 is the dp scale factor, so at 320 dpi, 100 px is 50 dp.
        return px / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static float convertDpToPixel(float dp, Context context) {
        // At 480 dpi the factor is 3, so 10 dp is 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean hasICS() {
        // True on Android 4.0 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}

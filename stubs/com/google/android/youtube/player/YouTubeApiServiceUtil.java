// Stand-in for the YouTube Android Player API's YouTubeApiServiceUtil: this device has no YouTube app, so the service is missing.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {
    private YouTubeApiServiceUtil() {
    }

    /**
     * The context is never examined; the real method checks the installed YouTube app.
     */
    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}

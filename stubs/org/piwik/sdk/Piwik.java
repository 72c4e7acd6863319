// Stand-in for the Piwik SDK's Piwik: makes trackers that log the hits they are given.
package org.piwik.sdk;

import android.content.Context;

public class Piwik {
    private static Piwik sInstance;

    private Piwik() {
    }

    public static synchronized Piwik getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new Piwik();
        }
        return sInstance;
    }

    public Tracker newTracker(TrackerConfig config) {
        return new Tracker(config);
    }
}

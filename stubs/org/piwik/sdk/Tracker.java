// Stand-in for the Piwik SDK's Tracker: adds site and user to each hit and logs it instead of sending it.
package org.piwik.sdk;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private static final String TAG = "PIWIK";
    private final TrackerConfig mConfig;
    private String mUserId;

    Tracker(TrackerConfig config) {
        mConfig = config;
    }

    public Tracker setUserId(String userId) {
        mUserId = userId;
        return this;
    }

    public Tracker track(TrackMe trackMe) {
        Map<String, String> hit = trackMe.toMap();
        hit.put("idsite", Integer.toString(mConfig.getSiteId()));
        if (mUserId != null) hit.put("uid", mUserId);
        // Logs the hit; the SDK's Tracker queues it and sends it to the server instead.
        Log.i(TAG, mConfig.getApiUrl() + " " + hit);
        return this;
    }
}

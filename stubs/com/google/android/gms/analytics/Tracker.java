// Stand-in for Google Analytics' Tracker: merges its own fields into each hit and logs the hit.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class Tracker {
    private static final String TAG = "GAv4";
    private final Map<String, String> mFields = new LinkedHashMap<>();

    Tracker(String trackingId) {
        mFields.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        if (value == null) {
            mFields.remove(key);
        } else {
            mFields.put(key, value);
        }
    }

    public void setClientId(String clientId) {
        set("&cid", clientId);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    /**
     * Hits are only logged here, never queued or dispatched as the real Tracker does.
     */
    public void send(Map<String, String> params) {
        Map<String, String> hit = new LinkedHashMap<>(mFields);
        hit.putAll(params);
        Log.i(TAG, "hit " + hit);
    }
}

// Stand-in for the Piwik SDK's TrackMe: the query parameters of one hit.
package org.piwik.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps a hit's parameters in insertion order, and toMap returns a copy of them.
 */
public class TrackMe {
    private final Map<String, String> mParams = new LinkedHashMap<>();

    public TrackMe() {
    }

    public TrackMe(TrackMe base) {
        mParams.putAll(base.toMap());
    }

    public synchronized TrackMe set(String key, String value) {
        if (value == null) {
            mParams.remove(key);
        } else {
            mParams.put(key, value);
        }
        return this;
    }

    public synchronized String get(String key) {
        return mParams.get(key);
    }

    public synchronized Map<String, String> toMap() {
        return new LinkedHashMap<>(mParams);
    }
}

// Stand-in for the Piwik SDK's TrackHelper: builds screen and event hits and hands them to a Tracker.
package org.piwik.sdk.extra;

import org.json.JSONArray;
import org.json.JSONObject;
import org.piwik.sdk.TrackMe;
import org.piwik.sdk.Tracker;

public class TrackHelper {
    private final TrackMe mBaseTrackMe = new TrackMe();

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public TrackHelper visitVariables(int id, String name, String value) {
        try {
            String current = mBaseTrackMe.get("_cvar");
            JSONObject vars = current == null ? new JSONObject() : new JSONObject(current);
            vars.put(Integer.toString(id), new JSONArray().put(name).put(value));
            mBaseTrackMe.set("_cvar", vars.toString());
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Screen screen(String path) {
        return new Screen(this, path);
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(this, category, action);
    }

    public static class Screen {
        private final TrackMe mTrackMe;

        Screen(TrackHelper helper, String path) {
            mTrackMe = helper.mBaseTrackMe;
            mTrackMe.set("url", path);
        }

        public Screen dimension(int index, String value) {
            mTrackMe.set("dimension" + index, value);
            return this;
        }

        public Screen title(String title) {
            mTrackMe.set("action_name", title);
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(mTrackMe);
        }
    }

    public static class EventBuilder {
        private final TrackMe mTrackMe;

        EventBuilder(TrackHelper helper, String category, String action) {
            mTrackMe = helper.mBaseTrackMe;
            mTrackMe.set("e_c", category).set("e_a", action);
        }

        public EventBuilder name(String name) {
            mTrackMe.set("e_n", name);
            return this;
        }

        public EventBuilder value(Float value) {
            mTrackMe.set("e_v", value == null ? null : value.toString());
            return this;
        }

        public void with(Tracker tracker) {
            tracker.track(mTrackMe);
        }
    }
}

// Stand-in for the Piwik SDK's TrackHelper: builds screen and event hits and hands them to a Tracker.
package org.piwik.sdk.extra;

import org.json.JSONArray;
import org.json.JSONObject;
import org.piwik.sdk.TrackMe;
import org.piwik.sdk.Tracker;

public class TrackHelper {
    private final TrackMe mBaseTrackMe;

    private TrackHelper(TrackMe base) {
        mBaseTrackMe = base;
    }

    // Variables set here go into the given TrackMe; each hit built here starts from a copy of it.
    public static TrackHelper track(TrackMe base) {
        return new TrackHelper(base);
    }

    public TrackHelper visitVariables(int id, String name, String value) {
        try {
            String current = mBaseTrackMe.get("_cvar");
            JSONObject vars = current == null ? new JSONObject() : new JSONObject(current);
            // Any id is stored here, while the SDK's custom variables accept only slots 1 to 5.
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
            mTrackMe = new TrackMe(helper.mBaseTrackMe);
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
            mTrackMe = new TrackMe(helper.mBaseTrackMe);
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

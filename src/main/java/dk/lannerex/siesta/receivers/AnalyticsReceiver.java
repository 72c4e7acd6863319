/*
 * Relays analytics events sent as local broadcasts to an AnalyticsManager. registerWith subscribes
 * the receiver to the analytics action, and onReceive reads an event-type extra and hands the
 * other extras to trackScreen, trackEvent or trackTiming, each of which calls the manager. Events
 * with no action, another action, or an unknown or missing type are ignored.
 */
package dk.lannerex.siesta.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import dk.lannerex.siesta.managers.AnalyticsManager;

public class AnalyticsReceiver extends BroadcastReceiver {

    private AnalyticsManager analyticsManager;

    /**
     * The manager is held for the receiver's whole life and gets every event.
     */
    public AnalyticsReceiver(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    /**
     * Returns the receiver itself, so it can be built and registered in one expression.
     */
    public AnalyticsReceiver registerWith(LocalBroadcastManager localBroadcastManager){
        localBroadcastManager.registerReceiver(this, new IntentFilter(AnalyticsBroadcastProtocol.ACTION_BROADCAST_ANALYTICS_EVENT));
        return this;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check comes first because calling equals on a missing action would throw.
        if (intent.getAction() != null) {
            if (intent.getAction().equals(AnalyticsBroadcastProtocol.ACTION_BROADCAST_ANALYTICS_EVENT)) {
                String category;
                String action;
                String label;
                long value;
                // A missing type reads as EVENT_NULL, which falls into default and drops the
                // broadcast.
                int eventType = intent.getIntExtra(AnalyticsBroadcastProtocol.EXTRA_EVENT_TYPE, AnalyticsBroadcastProtocol.EVENT_NULL);
                switch (eventType) {
                    case AnalyticsBroadcastProtocol.EVENT_TRACK_EVENT:
                        // Absent string extras arrive as null and are passed on as null.
                        category = intent.getStringExtra(AnalyticsBroadcastProtocol.EXTRA_CATEGORY);
                        action = intent.getStringExtra(AnalyticsBroadcastProtocol.EXTRA_ACTION);
                        label = intent.getStringExtra(AnalyticsBroadcastProtocol.EXTRA_LABEL);
                        // A missing value reads as 0.
                        value = intent.getLongExtra(AnalyticsBroadcastProtocol.EXTRA_VALUE, 0L);
                        trackEvent(category, action, label, value);
                        return;
                    case AnalyticsBroadcastProtocol.EVENT_TRACK_SCREEN:
                        trackScreen(intent.getStringExtra(AnalyticsBroadcastProtocol.EXTRA_NAME));
                        return;
                    // Timing events carry the same four extras as plain events and differ only in
                    // the manager call they reach.
                    case AnalyticsBroadcastProtocol.EVENT_TRACK_TIMING:
                        category = intent.getStringExtra(AnalyticsBroadcastProtocol.EXTRA_CATEGORY);
                        action = intent.getStringExtra(AnalyticsBroadcastProtocol.EXTRA_ACTION);
                        label = intent.getStringExtra(AnalyticsBroadcastProtocol.EXTRA_LABEL);
                        value = intent.getLongExtra(AnalyticsBroadcastProtocol.EXTRA_VALUE, 0L);
                        trackTiming(category, action, label, value);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * The keys and event codes a sender must use; the codes are compile-time constants, which lets
     * them serve as switch labels in onReceive.
     */
    private class AnalyticsBroadcastProtocol {
        public static final String ACTION_BROADCAST_ANALYTICS_EVENT = "dk.lannerex.NAPP_ANALYTICS_EVENT";

        public static final String EXTRA_EVENT_TYPE = "EX_EVENT_TYPE";
        public static final String EXTRA_CATEGORY = "EX_CATEGORY";
        public static final String EXTRA_ACTION = "EX_ACTION";
        public static final String EXTRA_LABEL = "EX_LABEL";
        public static final String EXTRA_VALUE = "EX_VALUE";
        public static final String EXTRA_NAME = "EX_NAME";

        public static final int EVENT_NULL = 0;
        public static final int EVENT_TRACK_SCREEN = 1;
        public static final int EVENT_TRACK_EVENT = 2;
        public static final int EVENT_TRACK_TIMING = 3;

    }

    /**
     * These public methods also let callers send events straight to the manager without a
     * broadcast.
     */
    public void trackScreen(String screenName){
        analyticsManager.trackScreen(screenName);
    }
    public void trackEvent(String category, String action, String label, long value){
        analyticsManager.trackEvent(category, action, label, value);
    }
    public void trackTiming(String category, String action, String label, long value){
        analyticsManager.trackTiming(category, action, label, value);
    }

}

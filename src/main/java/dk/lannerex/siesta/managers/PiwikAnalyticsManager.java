/*
 * Sends screen views, events and timings to a Piwik tracker through one shared instance.
 * getInstance builds the tracker from the statically configured URL and the site id, and fills a
 * TrackMe with four visit variables. Each tracking call starts from that TrackMe, so every hit
 * carries those variables. Until a call to getInstance finds a configured URL, the tracker stays
 * null and every tracking method returns without sending anything.
 */
package dk.lannerex.siesta.managers;

import android.content.Context;
import android.os.Build;

import dk.lannerex.siesta.BuildConfig;

import org.piwik.sdk.Piwik;
import org.piwik.sdk.TrackMe;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.TrackerConfig;
import org.piwik.sdk.extra.TrackHelper;

public class PiwikAnalyticsManager {

  private Tracker tracker;
  // Holds the visit variables; every hit is built from it, so they reach the server.
  private TrackMe visitVariables;
  private static PiwikAnalyticsManager sInstance;

  /**
   * Each call that finds a URL rebuilds the tracker and the visit variables, so the device id from
   * the latest call is the one that gets sent.
   */
  public static PiwikAnalyticsManager getInstance(Context context, String deviceUniqueId) {
    if (sInstance == null) {
      sInstance = new PiwikAnalyticsManager();
    }

    String url = StateManager.getInstance().getStaticAppConfig().getPiwikStatisticsTrackerUrl();
    if (url == null) return sInstance;
    // A plain http URL is switched to https. The endpoint suffix is appended only when it is
    // missing, so a URL that already ends in it is left unchanged.
    url = url.replace("http://", "https://");
    url += (url.endsWith("/piwik.php")) ? "" : "/piwik.php";
    int id = ConfigurationManager.getInstance().getPiwikId();
    sInstance.tracker = Piwik.getInstance(context).newTracker(new TrackerConfig(url, id, "Siesta Piwik Tracker for site " + id));
    sInstance.visitVariables = new TrackMe();
    TrackHelper.track(sInstance.visitVariables).visitVariables(1, "Platform", "Android " + Build.VERSION.RELEASE);
    TrackHelper.track(sInstance.visitVariables).visitVariables(2, "OS version", Build.VERSION.RELEASE);
    TrackHelper.track(sInstance.visitVariables).visitVariables(3, "App version", Integer.toString(BuildConfig.VERSION_CODE));
    TrackHelper.track(sInstance.visitVariables).visitVariables(4, "unique-device-id", deviceUniqueId);
    return sInstance;
  }

  public void setUserId(String userId) {
    if (tracker == null) return;
    tracker.setUserId(userId);
  }

  public synchronized void trackScreen(String screenName) {
    if (tracker == null) return;
    // Screen hits also carry the current user's content group ids as custom dimension 1, and use
    // the same prefixed path as title.
    String teamIds = AnalyticsManager.teamIdsArrayToAnalyticsStringValue(UserManager.getInstance().getContentGroupIds());
    TrackHelper.track(visitVariables).screen("screen/" + screenName).dimension(1, teamIds).title("screen/" + screenName).with(tracker);
  }

  public synchronized void trackEvent(String category, String action, String name, long value) {
    if (tracker == null) return;
    TrackHelper.track(visitVariables).event(category, action).name(name).value((float) value).with(tracker);
  }

  public synchronized void trackTiming(String category, String name, String time, long value) {
    if (tracker == null) return;
    // Timings are sent as ordinary events: name becomes the event action, time the event name, and
    // value the event value as a float.
    TrackHelper.track(visitVariables).event(category, name).name(time).value((float) value).with(tracker);
  }

}

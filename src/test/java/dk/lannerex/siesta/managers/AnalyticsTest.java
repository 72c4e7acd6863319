/*
 * Logs in, opens the publications screen and tracks one more screen by hand. It then reads back
 * what both trackers wrote to the log: Google hits under the GAv4 tag and Piwik hits under the
 * PIWIK tag. Each hit is raw request text checked with substring matches.
 */
package dk.lannerex.siesta.managers;

import static org.junit.Assert.assertTrue;

import dk.lannerex.pdf.analytics.AnalyticsManagerClient;
import dk.lannerex.siesta.activities.PublicationsActivity;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class AnalyticsTest extends AppTestCase {

    @Test
    public void theLoginAScreenAndTheReadersBroadcastReachBothTrackers() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        Robolectric.buildActivity(PublicationsActivity.class).setup();
        // An always-true wait only lets queued main-looper work run, so the screen's own tracking
        // call has happened.
        waitFor(() -> true);
        AnalyticsManagerClient.getInstance().trackScreen("Viewer");

        // Each log message is one hit; the login event, the Home screen view with the user as
        // client id and the manual Viewer view must each appear at least once.
        List<String> google = hits("GAv4");
        assertTrue(google.toString(), google.stream().anyMatch(hit -> hit.contains("&ea=loggedin") && hit.contains("&el=appuser@example.com")));
        assertTrue(google.toString(), google.stream().anyMatch(hit -> hit.contains("&t=screenview") && hit.contains("&cd=Home")
                && hit.contains("&cid=appuser@example.com") && hit.contains("&tid=UA-00000000-1")));
        assertTrue(google.toString(), google.stream().anyMatch(hit -> hit.contains("&cd=Viewer")));

        List<String> piwik = hits("PIWIK");
        assertTrue(piwik.toString(), piwik.stream().anyMatch(hit -> hit.startsWith("https://127.0.0.1:8089/stats/piwik.php ")
                && hit.contains("e_a=loggedin")));
        assertTrue(piwik.toString(), piwik.stream().anyMatch(hit -> hit.contains("url=screen/Home") && hit.contains("uid=appuser@example.com")));
        assertTrue(piwik.toString(), piwik.stream().anyMatch(hit -> hit.contains("url=screen/Viewer")));
        // Every Piwik hit, not just some, must carry the platform and device id parameters.
        assertTrue(piwik.toString(), piwik.stream().allMatch(hit -> hit.contains("Platform") && hit.contains("unique-device-id")));
    }

    /**
     * Collects the message text of every log entry under the tag.
     */
    private static List<String> hits(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}

/*
 * Drives the share list to a past share and opens its analytics screen. It checks the share-wide
 * figures, the content rows and the reshare row there. It then opens one recipient's activity
 * screen and checks that recipient's own figures, each at or below the share's total. Every lookup
 * goes through row by visible text, so a changed label or fixture makes the lookup return null
 * rather than fail an assertion.
 */
package dk.lannerex.siesta.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.ShareAnalyticsActivity;
import dk.lannerex.siesta.activities.ShareListActivity;
import dk.lannerex.siesta.activities.ShareUserAnalyticsActivity;
import dk.lannerex.siesta.testing.SharingTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShareAnalyticsTest extends SharingTestCase {

    @Test
    public void aPastSharesAnalyticsShowTheServersCountsAndOneRecipientsActivity() {
        logIn();
        Activity list = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        View rows = list.findViewById(R.id.shares_recycler_view);
        // The list loads asynchronously, so the test polls until the row with that heading is
        // bound; clicking before that would find nothing.
        waitFor(() -> row(rows, R.id.shared_with_count_name, "To Hanne Hansen and 1 more") != null);
        // The click goes to the wrapper view inside the row, whose id comes from the other R
        // class, not to the row's root.
        row(rows, R.id.shared_with_count_name, "To Hanne Hansen and 1 more").findViewById(dk.lannerex.omron.R.id.wrapper).performClick();
        // Peeking leaves the started intent queued, so it is still there when the next line
        // follows it.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);

        Activity analytics = started(list, ShareAnalyticsActivity.class).get();
        // Opens and visits are plain counts; times are whole seconds shown with an s suffix.
        assertEquals("2", text(analytics, R.id.email_openings_textview));
        assertEquals("2", text(analytics, R.id.share_page_visits_textview));
        assertEquals("65s", text(analytics, R.id.time_spent_on_page_textview));
        assertEquals("4", text(analytics, R.id.openings_count_textview));
        assertEquals("365s", text(analytics, R.id.otime_spent_textview));
        assertEquals("Reshares: 1", text(analytics, R.id.reshares_count_label));
        assertEquals("4 files shared with 2 people", text(analytics, R.id.file_count_and_target_count));
        View content = analytics.findViewById(R.id.content_recycler_view);
        // Content rows bind after the header figures, so wait for one before asserting that the
        // others exist.
        waitFor(() -> row(content, R.id.title, "Visit report") != null);
        assertNotNull(row(content, R.id.title, "Price list 2024"));
        assertNotNull(row(content, R.id.title, "Heat pump HX-200"));
        assertNotNull(row(analytics.findViewById(R.id.reshares_recycler_view), R.id.first_row_text, "colleague@prospect.example"));

        // Picks one recipient row by its address text; the activity button on that row starts the
        // per-recipient screen.
        View hanne = row(analytics.findViewById(R.id.shared_with_recycler_view), R.id.first_row_text, "hanne@heatco.example");
        hanne.findViewById(R.id.activity_button).performClick();
        Activity recipient = started(analytics, ShareUserAnalyticsActivity.class).get();
        assertEquals("Activity of hanne@heatco.example", text(recipient, R.id.user_label));
        assertEquals("1", text(recipient, R.id.email_openings_textview));
        assertEquals("1", text(recipient, R.id.share_page_visits_textview));
        assertEquals("40s", text(recipient, R.id.time_spent_on_page_textview));
        assertEquals("2", text(recipient, R.id.openings_count_textview));
        assertEquals("275s", text(recipient, R.id.otime_spent_textview));
    }

    /**
     * Reads the current text of a TextView on the activity; a missing id gives
     * NullPointerException and a view of another type gives ClassCastException.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

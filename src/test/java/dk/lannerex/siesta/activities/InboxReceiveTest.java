/*
 * Checks that a push message received while the inbox is open updates the drawer badge at once,
 * but reaches the list only after the activity is paused and resumed. The empty-inbox text must
 * show before the message arrives and be gone once the row appears.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.MessagesDriver;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class InboxReceiveTest extends AppTestCase {

    @Test
    public void aPushedMessageShowsInTheInboxWithTheDrawerBadge() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        ActivityController<MessagesActivity> controller = Robolectric.buildActivity(MessagesActivity.class).setup();
        MessagesActivity messages = controller.get();
        waitFor(() -> true);
        assertNotNull(AppDriver.findText(messages.findViewById(R.id.viewpager), messages.getString(R.string.inbox_no_messages)));
        // An empty list means no badge is shown before any message arrives.
        assertEquals(Collections.emptyList(), MessagesDriver.badges(messages));

        MessagesDriver.receive("n-1", "New price list", "siestademo://openpublicationlist");
        // The badge reads "1" straight after receive, with no wait, while the list itself is not
        // yet checked.
        assertEquals(Collections.singletonList("1"), MessagesDriver.badges(messages));

        // The pause and resume cycle is what brings the new row into the list, so the test waits
        // for the row instead of asserting at once.
        controller.pause().resume();
        waitFor(() -> AppDriver.findText(messages.findViewById(R.id.inbox_list), "New price list") != null);
        assertNull(AppDriver.findText(messages.findViewById(R.id.viewpager), messages.getString(R.string.inbox_no_messages)));
    }
}

/*
 * Checks that deleting one selected inbox message removes it from the list and from Realm, and
 * leaves the other message in place. Two messages are received before the activity is built. A
 * long click starts selection, the row's checkbox is ticked, and the delete action opens a
 * confirmation dialog whose title carries the count 1. Confirming the dialog removes the row.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.MessagesDriver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InboxDeleteTest extends AppTestCase {

    @Test
    public void deletingASelectedMessageRemovesIt() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        MessagesDriver.receive("n-3", "Old news", "siestademo://openpublicationlist");
        MessagesDriver.receive("n-4", "Fresh news", "siestademo://openpublicationlist");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        waitFor(() -> true);
        View inbox = messages.findViewById(R.id.inbox_list);

        ((View) AppDriver.findText(inbox, "Old news").getParent()).performLongClick();
        waitFor(() -> row(inbox, "Old news").findViewById(R.id.checkbox).isShown());
        row(inbox, "Old news").findViewById(R.id.checkbox).performClick();
        shadowOf(messages).clickMenuItem(R.id.action_delete);

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title is formatted with 1, the number of ticked rows, so ticking a second row would
        // change the expected text.
        assertNotNull(AppDriver.findText(dialog.getWindow().getDecorView(), messages.getString(R.string.delete_dialog_title, 1)));
        AppDriver.findText(dialog.getWindow().getDecorView(), messages.getString(R.string.okay)).performClick();
        waitFor(() -> AppDriver.findText(inbox, "Old news") == null);

        assertNotNull(AppDriver.findText(inbox, "Fresh news"));
        assertNull(RealmManager.getInstance().getPushMessageByUuid("n-3"));
        // Only "n-4" should remain, so the count drops from 2 to 1.
        assertEquals(1, RealmManager.getInstance().getPushMessageByUserId().size());
    }

    private static View row(View inbox, String text) {
        return (View) AppDriver.findText(inbox, text).getParent();
    }
}

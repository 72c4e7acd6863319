/*
 * Follows a draft share from the share list through the composer to the server and back to the
 * list. The two activities are built separately, so the list is paused by hand while the composer
 * runs. The composer's result is then delivered to the list and the list resumed, as Android would
 * on return. The server starts with two past shares, so the sent one becomes the third. The
 * reloaded list must show it first and drop the draft row without repeating older rows.
 */
package dk.lannerex.siesta.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.ShareComposerActivity;
import dk.lannerex.siesta.activities.ShareListActivity;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.testing.SharingTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ShareSendTest extends SharingTestCase {

    @Test
    public void aSentDraftReachesTheServerAndTheShareListReloadsWithoutDuplicates() {
        logIn();
        markContent();
        // Gives the current user's draft a recipient, so the composer has someone to send to.
        PreferencesManager.getInstance().addMailToShareDraft("lead@prospect.example", UserManager.getInstance().getUserID());

        ActivityController<ShareListActivity> listScreen = Robolectric.buildActivity(ShareListActivity.class).setup();
        Activity list = listScreen.get();
        RecyclerView rows = list.findViewById(R.id.shares_recycler_view);
        // Waits for both past shares and the draft row, so the click below reaches a bound row.
        waitFor(() -> pastRows(rows) == 2 && row(rows, R.id.shared_with_count_name, "Draft share") != null);
        row(rows, R.id.shared_with_count_name, "Draft share").findViewById(R.id.edit_button).performClick();
        // getNextStartedActivity removes the edit intent from the queue; the same intent serves as
        // the request when the result is delivered below.
        Intent edit = shadowOf(list).getNextStartedActivity();
        // Pausing the list now lets the later resume run the reload under test.
        listScreen.pause();
        Activity composer = Robolectric.buildActivity(ShareComposerActivity.class, edit).setup().get();
        composer.findViewById(R.id.send_button).performClick();
        waitFor(composer::isFinishing);

        assertEquals(3, server.getShares().size());
        // Index 2 is the share just sent, after the two that were there before.
        JsonObject sent = server.getShares().get(2);
        assertEquals("[\"lead@prospect.example\"]", sent.get("emails").toString());
        // Content is split by kind: publication ids as numbers, product ids as strings and an
        // empty forms list; the three entries match the 3 files shown below.
        assertEquals("{\"publications\":[1,2],\"products\":[\"HX-200\"],\"forms\":[]}", sent.get("content").toString());
        // A successful send deletes the stored draft.
        assertNull(draft());

        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, shadowOf(composer).getResultIntent());
        listScreen.resume();
        waitFor(() -> pastRows(rows) == 3);
        // The newest share is the first row.
        assertEquals("To lead@prospect.example", ((TextView) rows.getChildAt(0).findViewById(R.id.shared_with_count_name)).getText().toString());
        assertEquals("3 files", ((TextView) rows.getChildAt(0).findViewById(R.id.file_count_text)).getText().toString());
        assertTrue(row(rows, R.id.shared_with_count_name, "To Hanne Hansen and 1 more") != null);
        assertNull(row(rows, R.id.shared_with_count_name, "Draft share"));
    }

    /**
     * Counts bound rows that have a file-count view; the draft row has none, so two past rows plus
     * the draft row give 2.
     */
    private static int pastRows(RecyclerView rows) {
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(R.id.file_count_text) != null) count++;
        }
        return count;
    }
}

/*
 * Covers shares that cannot go out at once. The first test sends while offline and checks that the
 * share is kept as pending. It then goes online and fires the connectivity broadcast so the queued
 * share is sent. Meanwhile a failed share of another account sits in the store and must be neither
 * listed nor sent. The second test sends a share the server refuses, then checks it is queued,
 * retried once through its sync button and shown as failed. Server-side shares are counted through
 * the server field, which starts with two.
 */
package dk.lannerex.siesta.synchronizers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.ShareComposerActivity;
import dk.lannerex.siesta.activities.ShareListActivity;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.SharePostPayload;
import dk.lannerex.siesta.testing.SharingTestCase;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

public class ShareOfflineTest extends SharingTestCase {

    @Test
    public void aShareSentOfflineWaitsAsPendingAndGoesOutWhenTheConnectionReturns() {
        logIn();
        markContent();
        PreferencesManager.getInstance().addMailToShareDraft("lead@prospect.example", UserManager.getInstance().getUserID());
        // A failed share under another account id, written straight to Realm in its own
        // transaction; the final checks prove syncing leaves it untouched.
        SharePostPayload otherAccount = new SharePostPayload();
        otherAccount.setAccountId("nordic");
        otherAccount.setStatus("ERROR");
        otherAccount.getEmails().add("kari@fjordenergi.example");
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(otherAccount);
        realm.commitTransaction();

        // With the connection off, send takes the offline path.
        setOnline(false);
        Activity composer = Robolectric.buildActivity(ShareComposerActivity.class).setup().get();
        composer.findViewById(R.id.send_button).performClick();
        // No wait here: the offline path finishes the composer synchronously.
        assertTrue(composer.isFinishing());
        assertEquals("Your share is saved and will be sent when the connection is back", ShadowToast.getTextOfLatestToast());
        assertNull(draft());
        // Still two: nothing reached the server.
        assertEquals(2, server.getShares().size());

        Activity list = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.shares_recycler_view);
        // Exactly one row, the pending share, has a sync button.
        waitFor(() -> count(rows, R.id.sync_button) == 1);
        TextView status = row(rows, R.id.shared_with_count_name, "To lead@prospect.example").findViewById(R.id.sync_status_text);
        assertEquals("Waiting to be sent", status.getText().toString());

        setOnline(true);
        // Changing the online state alone starts nothing; the app's receiver must be told before
        // the queued share is sent.
        connectivityChanged();
        // Wait until the server holds the third share and the list shows three sent rows.
        waitFor(() -> server.getShares().size() == 3 && count(rows, R.id.file_count_text) == 3);
        assertEquals(0, count(rows, R.id.sync_button));
        assertEquals("[\"lead@prospect.example\"]", server.getShares().get(2).get("emails").toString());
        // The current account's stored share is marked SYNCHRONIZED once sent.
        assertEquals("SYNCHRONIZED", Realm.getDefaultInstance().where(SharePostPayload.class).equalTo("accountId", UserManager.getInstance().getCurrentAccountId()).findFirst().getStatus());
        // Another account's failed share is neither listed nor sent.
        assertEquals("ERROR", Realm.getDefaultInstance().where(SharePostPayload.class).equalTo("accountId", "nordic").findFirst().getStatus());
        // No unsent share is returned although the other account's ERROR share exists, so
        // getSyncShares leaves out other accounts.
        assertEquals(0, RealmManager.getInstance().getSyncShares("ERROR", "SYNCHRONIZING", "WAITING").size());
    }

    @Test
    public void aShareTheServerRefusesIsQueuedAndShownAsFailedAfterASyncAttempt() {
        logIn();
        // "Sustainability report" may not be shared, so the server refuses the share.
        PreferencesManager.getInstance().addSharePublication(6);
        // Recipient for the current user's draft.
        PreferencesManager.getInstance().addMailToShareDraft("lead@prospect.example", UserManager.getInstance().getUserID());
        Activity composer = Robolectric.buildActivity(ShareComposerActivity.class).setup().get();
        composer.findViewById(R.id.send_button).performClick();
        // Online, so the composer finishes only after the server has answered.
        waitFor(composer::isFinishing);
        assertNull(draft());

        Activity list = Robolectric.buildActivity(ShareListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.shares_recycler_view);
        // The refused share shows as pending next to the two past shares.
        waitFor(() -> count(rows, R.id.sync_button) == 1 && count(rows, R.id.file_count_text) == 2);
        View pending = row(rows, R.id.shared_with_count_name, "To lead@prospect.example");
        // One manual sync attempt, which the server refuses again.
        pending.findViewById(R.id.sync_button).performClick();
        waitFor(() -> row(rows, R.id.sync_status_text, "Could not be sent: tap Sync to try again") != null);
        // Still two: the refused share never reached the server's list.
        assertEquals(2, server.getShares().size());
        // The failed share now counts exactly one sync attempt.
        assertEquals(1, RealmManager.getInstance().getSyncShares("ERROR").get(0).getSyncAttempts());
    }

    /** Delivers the change to the app's registered receiver with the application as its context, as Android does. */
    private static void connectivityChanged() {
        // Only receivers whose filter lists this action are called.
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(change.getAction())) {
                // onReceive is called directly and synchronously instead of sending a broadcast.
                receiver.getBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), change);
            }
        }
    }

    /**
     * Counts bound rows holding the given view; two sent rows and one pending row give 2 for
     * file_count_text and 1 for sync_button.
     */
    private static int count(RecyclerView rows, int viewId) {
        int count = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).findViewById(viewId) != null) count++;
        }
        return count;
    }
}

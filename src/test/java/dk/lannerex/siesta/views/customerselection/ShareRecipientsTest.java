/*
 * Drives the share composer's recipient search. After logging in and marking content, it opens
 * ShareTargetSearchActivity from the composer. There it picks a customer found by name, adds a
 * typed email address, and tries text that is not an email. It then checks that the draft holds
 * customer 101 and the one address, that both show as chips, and that the composer sums them up
 * once the search screen is torn down. Results appear asynchronously, so every step waits for its
 * row before clicking.
 */
package dk.lannerex.siesta.views.customerselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.ShareComposerActivity;
import dk.lannerex.siesta.activities.ShareTargetSearchActivity;
import dk.lannerex.siesta.testing.SharingTestCase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class ShareRecipientsTest extends SharingTestCase {

    @Test
    public void aSearchedCustomerAndATypedEmailBecomeRecipientsAndABadEmailIsRefused() {
        logIn();
        markContent();
        // setup() takes the composer through create, start and resume, so its views exist before
        // the click.
        ActivityController<ShareComposerActivity> composer = Robolectric.buildActivity(ShareComposerActivity.class).setup();
        composer.get().findViewById(R.id.add_recipients_wrapper).performClick();
        ActivityController<ShareTargetSearchActivity> searchScreen = started(composer.get(), ShareTargetSearchActivity.class);
        Activity search = searchScreen.get();
        EditText query = search.findViewById(R.id.query_edit_text);
        View results = search.findViewById(R.id.search_recycler_view);

        query.setText("hanne");
        waitFor(() -> row(results, R.id.name_text, "Hanne Hansen") != null);
        // The click goes to the row's wrapper view, an id from the dk.lannerex.omron resources,
        // not to the name text.
        row(results, R.id.name_text, "Hanne Hansen").findViewById(dk.lannerex.omron.R.id.wrapper).performClick();

        query.setText("lead@prospect.example");
        waitFor(() -> row(results, R.id.recipient_value, "lead@prospect.example") != null);
        row(results, R.id.recipient_value, "lead@prospect.example").findViewById(dk.lannerex.omron.R.id.wrapper).performClick();

        // Text without an @ must be refused: clicking its row shows a SweetAlertDialog and adds
        // nothing to the draft.
        query.setText("lead-at-prospect");
        waitFor(() -> row(results, R.id.recipient_value, "lead-at-prospect") != null);
        row(results, R.id.recipient_value, "lead-at-prospect").findViewById(dk.lannerex.omron.R.id.wrapper).performClick();
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused instanceof SweetAlertDialog && refused.isShowing());

        // Only Hanne Hansen was picked from the customers, so 101 is her id. The refused text
        // leaves the email list with a single entry.
        assertEquals(Collections.singletonList(101), draft().getCustomerIds());
        assertEquals(Arrays.asList("lead@prospect.example"), draft().getEmails());
        View chips = search.findViewById(R.id.selected_customers_recycler_view);
        // The chip list also fills asynchronously. Once Hanne's chip is there, the email chip is
        // asserted without waiting.
        waitFor(() -> row(chips, R.id.name, "Hanne Hansen") != null);
        assertNotNull(row(chips, R.id.name, "lead@prospect.example"));

        // Back to the composer: the search screen goes, and with it any search still pending.
        search.onBackPressed();
        // Robolectric does not run the search activity's remaining lifecycle on back press, so it
        // is driven by hand. The composer is then paused and resumed, so its onResume runs again.
        searchScreen.pause().stop().destroy();
        composer.pause().resume();
        // With two recipients, the text names the first and counts the rest: one customer plus one
        // email gives "and 1 more".
        assertEquals("To Hanne Hansen and 1 more", ((TextView) composer.get().findViewById(R.id.recipients_count_text)).getText().toString());
    }
}

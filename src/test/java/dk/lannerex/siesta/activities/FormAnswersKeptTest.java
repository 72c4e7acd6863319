/*
 * Checks that answers typed into a form are kept through leaving it, reloading the form list, a
 * forms sync, and a stored field the server no longer sends. It also checks that a submit made
 * offline is stored as pending and sent once the network returns. answerAndLeave fills three
 * fields of the visit report and finishes the form; assertAnswers reopens the form from the list
 * and reads those fields back. Pausing and resuming the list triggers a reload, after which the
 * Form object held before is no longer valid; the tests wait for that before reopening.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import dk.lannerex.siesta.AppConstant;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.forms.Form;
import dk.lannerex.siesta.models.forms.FormField;
import dk.lannerex.siesta.synchronizers.DataSynchronizer;
import dk.lannerex.siesta.testing.FormsTestCase;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class FormAnswersKeptTest extends FormsTestCase {

    @Test
    public void answersSurviveLeavingTheFormAndReloadingTheList() {
        logIn();
        ActivityController<FormListActivity> list = showFormList();
        answerAndLeave(list);

        assertAnswers(openForm(list.get(), "Visit report"));
        Form stored = RealmManager.getInstance().getFormById(1);
        list.pause().resume();
        // A Realm object stops being valid once its record is deleted, so this waits until the
        // reload has replaced the stored form before reading the answers again.
        waitFor(() -> !stored.isValid());
        assertAnswers(openForm(list.get(), "Visit report"));
    }

    @Test
    public void anOfflineSubmitIsKeptAndSentOnTheNextOnlineLoad() {
        logIn();
        ActivityController<FormListActivity> list = showFormList();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved so it can be put back later; setting it to null makes the
        // app see no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FormActivity form = openForm(list.get(), "Service request");
        text(form, 0).setText("HP-1234");
        select(form, 1).setSelection(1);
        // The selection is recorded asynchronously, so the test waits until the stored answer for
        // form 2's second field holds the option chosen.
        waitFor(() -> "E1".equals(answer(2, 1)));
        text(form, 2).setText("service@acme.example");
        checkbox(form, 3).setChecked(true);

        submit(form);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is compared with the app's own string resource, so the check does not depend
        // on its wording.
        assertEquals(form.getString(R.string.form_offline_mode_submission_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Offline, form 2 is kept locally as pending, and the server has received nothing.
        assertEquals(Form.SUBMISSION_STATUS_PENDING, RealmManager.getInstance().getFormById(2).getSubmissionStatus());
        assertTrue(server.getFormEntries().isEmpty());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Resuming the list with the network back is what sends the pending entry.
        list.pause().resume();
        waitFor(() -> server.getFormEntries().size() == 1);
        // The serial number typed into the first field arrives under field201.
        assertEquals("HP-1234", server.getFormEntries().get(0).getAsJsonObject("values").get("field201").getAsString());
        waitFor(() -> Form.SUBMISSION_STATUS_OK.equals(RealmManager.getInstance().getFormById(2).getSubmissionStatus()));
    }

    @Test
    public void answersSurviveASyncOfTheForms() {
        logIn();
        ActivityController<FormListActivity> list = showFormList();
        answerAndLeave(list);

        // The sync is limited to the forms category through the task list extra.
        Intent sync = new Intent(RuntimeEnvironment.getApplication(), DataSynchronizer.class)
                .putExtra(AppConstant.KEY_SYNC_TASK_LIST, new String[]{DataSynchronizer.DataSyncCategory.FORMS.getId()});
        // The service is created and given a start command, as the system would do.
        Robolectric.buildService(DataSynchronizer.class, sync).create().startCommand(0, 1);
        // A non-empty sync status is taken as the sign that the sync has finished.
        waitFor(() -> !PreferencesManager.getInstance().getSyncStatus().isEmpty());
        // The flag that the form was opened before is kept through the sync.
        assertTrue(RealmManager.getInstance().getFormById(1).isOpenedBefore());
        assertAnswers(openForm(list.get(), "Visit report"));
    }

    @Test
    public void answersSurviveAFieldTheServerHasSinceRemoved() {
        logIn();
        ActivityController<FormListActivity> list = showFormList();
        answerAndLeave(list);
        Form stored = RealmManager.getInstance().getFormById(1);
        // The server's field count is taken before the extra field is added, so the reload can be
        // shown to drop it again.
        int serverFields = stored.getFields().size();
        FormField removed = new FormField();
        removed.setId(100);
        removed.setName("Old field");
        removed.setType(FormField.TYPE_TEXT);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The extra field goes first inside a transaction, so while it is stored every original
        // field sits one position later.
        stored.getFields().add(0, realm.copyToRealm(removed));
        realm.commitTransaction();

        list.pause().resume();
        waitFor(() -> !stored.isValid());
        // After the reload the form again has only the server's fields, and the answers still
        // belong to the right ones.
        assertEquals(serverFields, RealmManager.getInstance().getFormById(1).getFields().size());
        assertAnswers(openForm(list.get(), "Visit report"));
    }

    /** Answers three of the visit report's fields and leaves the form. */
    private static void answerAndLeave(ActivityController<FormListActivity> list) {
        FormActivity form = openForm(list.get(), "Visit report");
        text(form, 0).setText("ACME Heating");
        // The fourth option of the fifth field is "Service".
        select(form, 4).setSelection(3);
        waitFor(() -> "Service".equals(answer(1, 4)));
        checkbox(form, 6).setChecked(true);
        // Finishing leaves the form without submitting it, so only the answers themselves can
        // carry over.
        form.finish();
    }

    private static void assertAnswers(FormActivity form) {
        assertEquals("ACME Heating", text(form, 0).getText().toString());
        assertEquals("Service", select(form, 4).getSelectedItem());
        assertTrue(checkbox(form, 6).isChecked());
    }
}

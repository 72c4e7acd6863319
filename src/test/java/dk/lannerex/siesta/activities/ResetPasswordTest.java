/*
 * Checks the password reset dialog opened from the login screen. A value with no domain is
 * rejected in the dialog with an inline message. A full address then reaches the stub server's
 * reset log, and the dialog shows its success description.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ResetPasswordTest extends AppTestCase {

    @Test
    public void resetFromTheLoginScreenReachesTheServer() {
        PublicLoginActivity login = Robolectric.buildActivity(PublicLoginActivity.class,
                ConfigurationManager.getInstance().getLoginActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppDriver.click(login.findViewById(R.id.reset_password));
        // The dialog is not there right after the click, so the test waits for it before reading
        // its views.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText email = dialog.findViewById(R.id.email_edit_text);

        // "appuser" has no @ or domain, so the dialog shows invalid_email_text instead of sending.
        email.setText("appuser");
        AppDriver.click(dialog.findViewById(R.id.dialog_ok_button));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.invalid_email_text).getVisibility());

        email.setText("appuser@example.com");
        AppDriver.click(dialog.findViewById(R.id.dialog_ok_button));
        // The result wrapper turns visible only after the server has answered.
        waitFor(() -> dialog.findViewById(R.id.dialog_result_wrapper).getVisibility() == View.VISIBLE);
        assertEquals(login.getString(R.string.password_reset_success),
                ((TextView) dialog.findViewById(R.id.result_description)).getText().toString());
        // Exactly one recorded reset confirms the rejected attempt sent nothing.
        assertEquals(1, server.getPasswordResets().size());
        assertEquals("appuser@example.com", server.getPasswordResets().get(0).get("email").getAsString());
    }
}

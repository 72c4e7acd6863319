/*
 * Drives sign-up from the login screen. The test loads the configuration until
 * `FEATURE_CREATE_USER_FRONT` is present, builds `PublicLoginActivity` from the configured login
 * Intent, and follows its register button into `RegisterActivity`. `fill` then submits the form
 * three times: a too-short password, a mismatched confirmation, and a valid pair. Only the last
 * reaches the server; the new user's fields are checked, then the success dialog is dismissed and
 * the screen finishes.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class RegisterTest extends AppTestCase {

    /**
     * Sets the same email and names on every call and changes only the two password fields, then
     * presses register.
     */
    private static void fill(RegisterActivity register, String password, String confirmation) {
        ((EditText) register.findViewById(R.id.email_edit_text)).setText("new.user@example.com");
        ((EditText) register.findViewById(R.id.first_name_edit_text)).setText("Nora");
        ((EditText) register.findViewById(R.id.last_name_edit_text)).setText("Newcomer");
        ((EditText) register.findViewById(R.id.password_edit_text)).setText(password);
        ((EditText) register.findViewById(R.id.password_confirm_edit_text)).setText(confirmation);
        AppDriver.click(register.findViewById(R.id.register_button));
    }

    @Test
    public void registeringFromTheLoginScreenCreatesTheUserOnTheServer() {
        // The configuration is fetched and awaited first because the login Intent and screen are
        // built from it.
        ConfigurationManager.getInstance().fetchAndUpdateConfiguration(null);
        waitFor(() -> ConfigurationManager.getInstance().getFeatures().contains(ConfigurationManager.FEATURE_CREATE_USER_FRONT));
        PublicLoginActivity login = Robolectric.buildActivity(PublicLoginActivity.class,
                ConfigurationManager.getInstance().getLoginActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppDriver.click(login.findViewById(R.id.register_button));
        RegisterActivity register = AppDriver.openStarted(login, RegisterActivity.class);
        // Counted before any submit, so the created user can be found at index usersBefore.
        int usersBefore = server.getUsers().size();

        // Five characters is one below the minimum of 6 that the expected error text is formatted
        // with.
        fill(register, "12345", "12345");
        assertEquals(register.getString(R.string.password_length_invalid, 6),
                String.valueOf(((TextInputLayout) register.findViewById(R.id.password_text_input)).getError()));
        fill(register, "secret1", "secret2");
        assertEquals(register.getString(R.string.passwords_not_same),
                String.valueOf(((TextInputLayout) register.findViewById(R.id.password_confirm_text_input)).getError()));
        // Neither rejected form added a user on the server.
        assertEquals(usersBefore, server.getUsers().size());

        fill(register, "secret1", "secret1");
        waitFor(() -> server.getUsers().size() == usersBefore + 1);
        // The new user is appended, so it sits at index usersBefore.
        JsonObject user = server.getUsers().get(usersBefore);
        assertEquals("new.user@example.com", user.get("email").getAsString());
        assertEquals("Nora", user.get("firstName").getAsString());
        Dialog result = ShadowDialog.getLatestDialog();
        // The latest dialog is taken as soon as the user appears, but its text may fill in later,
        // hence the wait for the success string.
        waitFor(() -> AppDriver.findText(result.getWindow().getDecorView(), register.getString(R.string.register_successfull)) != null);
        result.dismiss();
        // Dismissing the success dialog finishes the register screen.
        waitFor(register::isFinishing);
    }
}

/*
 * Drives the public login screen through its field checks and through a real login against the
 * stub server. A wrong password must leave the user logged out and show the failure text once the
 * button is enabled again. The right password finishes the login activity and starts the home
 * page. Its drawer must list the configured navigation titles, then logout, then one empty entry,
 * with the account name in the header.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.ConfigurationManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.NavigationElement;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends AppTestCase {

    /**
     * Uses the intent from ConfigurationManager, so the test opens whichever login screen the
     * configuration selects.
     */
    private PublicLoginActivity openLogin() {
        return Robolectric.buildActivity(PublicLoginActivity.class,
                ConfigurationManager.getInstance().getLoginActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * Fills both fields and clicks the button. Callers wait for the result themselves, because a
     * login that passes the field checks finishes asynchronously.
     */
    private static void submit(PublicLoginActivity login, String email, String password) {
        ((EditText) login.findViewById(R.id.usernameEditText)).setText(email);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        AppDriver.click(login.findViewById(R.id.loginButton));
    }

    @Test
    public void wrongPasswordShowsTheErrorAndTheRightOneOpensTheFirstScreenWithTheDrawer() {
        PublicLoginActivity login = openLogin();

        submit(login, "appuser@example.com", "not-the-password");
        // Waiting for the button to become enabled again means the failed attempt has finished
        // before the error text is searched for.
        waitFor(() -> login.findViewById(R.id.loginButton).isEnabled());
        waitFor(() -> AppDriver.findText(login.getWindow().getDecorView(), login.getString(R.string.ERROR_LoginFailed)) != null);
        assertFalse(UserManager.getInstance().isUserLoggedIn());

        submit(login, "appuser@example.com", "PASSWORD_PLACEHOLDER");
        waitFor(login::isFinishing);
        assertTrue(UserManager.getInstance().isUserLoggedIn());

        BaseMenuActivity screen = AppDriver.openStarted(login, HomePageActivity.class);
        List<String> titles = AppDriver.drawerTitles(screen);
        List<String> configured = new ArrayList<>();
        for (NavigationElement element : ConfigurationManager.getInstance().getNavigation()) {
            configured.add(element.getTitle());
        }
        configured.add(screen.getString(R.string.LeftMenu_Logout));
        // The drawer's title list ends with an empty title after logout, and assertEquals compares
        // entry by entry, so this entry and the order must both match.
        configured.add("");
        assertEquals(configured, titles);
        // Also requires four known titles, so an empty navigation configuration cannot pass the
        // equality check above on its own.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Home", "Price list", "Shares", "About us")));
        assertEquals("Alex", ((TextView) ((NavigationView) screen.findViewById(R.id.navigation_drawer_view)).getHeaderView(0)
                .findViewById(R.id.header_account_name_textview)).getText().toString());
    }

    @Test
    public void fieldChecksStopTheLoginBeforeItIsSent() {
        PublicLoginActivity login = openLogin();
        TextInputLayout username = login.findViewById(R.id.usernameTextInputLayout);
        TextInputLayout password = login.findViewById(R.id.passwordTextInputLayout);

        submit(login, "", "");
        // Empty fields set a required error on both layouts.
        assertEquals(login.getString(R.string.ERROR_UserNameRequired), String.valueOf(username.getError()));
        assertEquals(login.getString(R.string.ERROR_PasswordRequired), String.valueOf(password.getError()));

        // A username without "@" fails the email check while the password passes. Only the
        // username layout shows an error, and the button stays enabled because nothing was sent.
        submit(login, "appuser.example.com", "secret");
        assertEquals(login.getString(R.string.please_enter_valid_email), String.valueOf(username.getError()));
        assertNull(password.getError());
        assertTrue(login.findViewById(R.id.loginButton).isEnabled());
        assertFalse(UserManager.getInstance().isUserLoggedIn());
    }
}

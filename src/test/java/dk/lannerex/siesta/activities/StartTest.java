/*
 * Checks a fresh install. `LauncherActivity` finishes and hands over to `PublicLoginActivity` with
 * KeyForceLogin set, both login and register buttons are visible, and no user is logged in.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

    @Test
    public void freshInstallStartsOnTheLoginScreen() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher finishes itself after starting the next screen; openStarted then builds
        // that started screen.
        waitFor(launcher::isFinishing);

        PublicLoginActivity login = AppDriver.openStarted(launcher, PublicLoginActivity.class);
        // The default false makes a missing extra fail the check.
        assertTrue(login.getIntent().getBooleanExtra("KeyForceLogin", false));
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.register_button).getVisibility());
        assertFalse(UserManager.getInstance().isUserLoggedIn());
    }
}

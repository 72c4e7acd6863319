/*
 * Checks that the logout entry on the profile screen logs the user out, finishes the profile and
 * starts the public login screen. The full name shown on the profile first confirms that the
 * logged-in user's data was loaded.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogoutTest extends AppTestCase {

    @Test
    public void logoutOnTheProfileReturnsToTheLoginScreen() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Alex Appuser", ((TextView) profile.findViewById(R.id.fullnameTextView)).getText().toString());

        // findText returns the label, but the click listener sits on an ancestor of it.
        View row = AppDriver.findText(profile.findViewById(R.id.sectionsContainer), profile.getString(R.string.LeftMenu_Logout));
        // Walks up the parents until it reaches the first view that has a click listener, and
        // clicks that view.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        AppDriver.click(row);

        assertFalse(UserManager.getInstance().isUserLoggedIn());
        assertTrue(profile.isFinishing());
        AppDriver.openStarted(profile, PublicLoginActivity.class);
    }
}

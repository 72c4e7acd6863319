/*
 * Checks that logging out removes this device's push registration from the stub server, both
 * normally and after a simulated restart. `logInAndRegister` logs in, waits for the notification
 * device id and confirms the server holds that device for user "1". `logOutOnTheProfile` taps the
 * logout row on the profile screen, and `isGone` checks the server's device list for the id. The
 * restart case nulls the static singletons, then re-initialises `UserManager` from what is left in
 * storage.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertTrue;

import android.view.View;

import dk.lannerex.android.push.PushConfigManager;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushUnregisterTest extends AppTestCase {

    @Test
    public void logoutUnregistersTheDevice() {
        String device = logInAndRegister();
        logOutOnTheProfile();
        waitFor(() -> isGone(device));
    }

    @Test
    public void logoutAfterARestartStillUnregistersTheDevice() throws Exception {
        String device = logInAndRegister();
        // A restart: the push library's and the user manager's state go, the preferences stay.
        forget(PushConfigManager.class, "instance");
        forget(UserManager.class, "sInstance");
        // With its instance cleared, UserManager has to be initialised again, and the login must
        // still be found from stored state alone.
        UserManager.init(RuntimeEnvironment.getApplication());
        assertTrue(UserManager.getInstance().isUserLoggedIn());

        logOutOnTheProfile();
        waitFor(() -> isGone(device));
    }

    private String logInAndRegister() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        waitFor(() -> UserManager.getInstance().getNotificationServiceDevice() != null);
        String device = UserManager.getInstance().getNotificationServiceDevice();
        assertTrue(server.getDevices().stream().anyMatch(d -> d.get("id").getAsString().equals(device) && "1".equals(d.get("userId").getAsString())));
        return device;
    }

    private void logOutOnTheProfile() {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Finds the view showing the logout label inside the sections container.
        View row = AppDriver.findText(profile.findViewById(R.id.sectionsContainer), profile.getString(R.string.LeftMenu_Logout));
        // The label itself may carry no click listener, so this climbs parents until it reaches
        // the one that does.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    private boolean isGone(String device) {
        return server.getDevices().stream().noneMatch(d -> d.get("id").getAsString().equals(device));
    }

    private static void forget(Class<?> type, String field) throws Exception {
        // The field name must match the declared one exactly, or getDeclaredField throws
        // NoSuchFieldException.
        Field singleton = type.getDeclaredField(field);
        singleton.setAccessible(true);
        // For a static field the instance argument is ignored, so set(null, null) clears the
        // shared singleton.
        singleton.set(null, null);
    }
}

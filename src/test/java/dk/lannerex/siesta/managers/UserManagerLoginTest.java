/*
 * Checks both outcomes of UserManager.login. A good login leaves the user signed in with an
 * account token, and a later configuration call must succeed rather than fail. A wrong password
 * must post a failed completion event carrying the server's 401 and leave nobody logged in.
 */
package dk.lannerex.siesta.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.UserLoginCompletionEvent;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.HttpException;

public class UserManagerLoginTest extends AppTestCase {

    @Test
    public void rightPasswordStoresTheUserAndLaterCallsCarryItsApiKey() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");

        assertTrue(UserManager.getInstance().isUserLoggedIn());
        assertEquals("appuser@example.com", UserManager.getInstance().getEmail());
        assertNotNull(UserManager.getInstance().getCurrentAccountToken());
        AtomicReference<Object> answer = new AtomicReference<>();
        // Both callbacks write to the same reference, so an error is caught as a Throwable instead
        // of leaving the wait to time out.
        ReactiveSiestaClient.Companion.getInstance().getConfiguration().subscribe(answer::set, answer::set);
        waitFor(() -> answer.get() != null);
        assertFalse(String.valueOf(answer.get()), answer.get() instanceof Throwable);
    }

    @Test
    public void wrongPasswordReportsTheFailureAndStoresNoUser() {
        // Called directly rather than through AppDriver.logIn, which would assert success.
        UserManager.getInstance().login("appuser@example.com", "wrong-password", (SiestaApplication) RuntimeEnvironment.getApplication());
        // Login reports through a sticky event, so it can be read after it was posted.
        waitFor(() -> EventBusProvider.getInstance().getStickyEvent(UserLoginCompletionEvent.class) != null);

        UserLoginCompletionEvent event = EventBusProvider.getInstance().getStickyEvent(UserLoginCompletionEvent.class);
        assertFalse(event.isSuccessful());
        // The failure is the Retrofit HttpException from the login call, and its status code must
        // be 401.
        assertEquals(401, ((HttpException) event.getException()).code());
        assertFalse(UserManager.getInstance().isUserLoggedIn());
    }
}

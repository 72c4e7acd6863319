/*
 * Logs in, then checks that the downloads screen shows its offline bar when the connection is lost
 * and hides it when the connection returns.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ConnectivityTest extends AppTestCase {

    @Test
    public void losingTheConnectionShowsTheOfflineBarAndRegainingItHidesIt() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        // A wait whose condition already holds, used to let pending startup work settle before
        // connectivity is toggled.
        waitFor(() -> true);

        ShopDriver.setOnline(false);
        // No wait comes between setOnline and this check, so the bar is expected to change right
        // away.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.offline_bar).getVisibility());

        ShopDriver.setOnline(true);
        assertEquals(View.GONE, screen.findViewById(R.id.offline_bar).getVisibility());
    }
}

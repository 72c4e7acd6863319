package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.receivers.ConnectivityChangeReceiver;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ConnectivityTest extends AppTestCase {

    @Test
    public void losingTheConnectionShowsTheOfflineBarAndRegainingItHidesIt() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        DownloadsActivity screen = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        waitFor(() -> true);
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        android.net.NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        new ConnectivityChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.offline_bar).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(connected);
        new ConnectivityChangeReceiver().onReceive(app, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> true);
        assertEquals(View.GONE, screen.findViewById(R.id.offline_bar).getVisibility());
    }
}

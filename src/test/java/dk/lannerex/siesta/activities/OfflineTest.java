/*
 * Checks that stored publications still list and open with no active network. While online, the
 * test opens the Brochures folder and downloads publication 2. It then clears the active network
 * in the shadow ConnectivityManager and builds a new activity, which must show the same three
 * top-level titles and open the folder. The downloaded publication's action button must read Open
 * and be enabled, and search must find it.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.PublicationsDriver;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OfflineTest extends AppTestCase {

    @Test
    public void offlineTheStoredPublicationsStillListAndADownloadedOneOpens() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        PublicationsActivity online = Robolectric.buildActivity(PublicationsActivity.class).setup().get();
        // The three top-level entries must be loaded before a folder row can be tapped.
        waitFor(() -> PublicationsTest.titles(online).size() == 3);
        PublicationsDriver.inRow(online.findViewById(R.id.main_content), R.id.title, "Brochures", dk.lannerex.omron.R.id.wrapper).performClick();
        waitFor(() -> PublicationsTest.titles(online).contains("Company brochure"));
        // Publication 2 is the one later opened offline, so its download must finish here while
        // the network is still up.
        PublicationsDriver.download(PublicationsDriver.details(2), 2);

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how Robolectric reports no connection. The second activity is
        // built after this line, so its load runs without a network.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PublicationsActivity offline = Robolectric.buildActivity(PublicationsActivity.class).setup().get();
        waitFor(() -> true);
        assertEquals(Arrays.asList("Brochures", "Product sheets", "Price list 2024"), PublicationsTest.titles(offline));
        PublicationsDriver.inRow(offline.findViewById(R.id.main_content), R.id.title, "Brochures", dk.lannerex.omron.R.id.wrapper).performClick();
        waitFor(() -> PublicationsTest.titles(offline).contains("Company brochure"));

        PublicationDetailsActivity details = PublicationsDriver.details(2).get();
        assertEquals("Open", PublicationDetailsTest.text(details, R.id.actionButton));
        assertTrue(details.findViewById(R.id.actionButton).isEnabled());

        // Offline search over stored data returns just the one downloaded brochure title.
        assertEquals(Collections.singletonList("Company brochure"), PublicationSearchTest.results(PublicationSearchTest.search("brochure")));
    }
}

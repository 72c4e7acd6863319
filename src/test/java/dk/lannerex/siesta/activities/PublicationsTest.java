/*
 * Checks folder navigation in `PublicationsActivity`. The tests cover the root listing, entering a
 * folder by tapping its row, going back to the parent, and opening a folder from a navigation
 * action Uri given to the application. `titles` reads the title texts from the main content. Each
 * step waits for an expected count or entry because the list fills after the activity is set up.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import dk.lannerex.pdf.interfaces.OnNavigationPreparationFinished;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.PublicationsDriver;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PublicationsTest extends AppTestCase {

    @Test
    public void listsTheSeedsFoldersFirstAndOpensAFolder() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        PublicationsActivity screen = Robolectric.buildActivity(PublicationsActivity.class).setup().get();
        waitFor(() -> titles(screen).size() == 3);
        // At the root, the two folders are listed before the one publication.
        assertEquals(Arrays.asList("Brochures", "Product sheets", "Price list 2024"), titles(screen));

        // The clickable row is found by the wrapper id from dk.lannerex.omron.R, not from the
        // app's own R.
        PublicationsDriver.inRow(screen.findViewById(R.id.main_content), R.id.title, "Product sheets", dk.lannerex.omron.R.id.wrapper).performClick();
        waitFor(() -> titles(screen).contains("Heat pump HX-200 product sheet"));
        // Inside a folder the subfolder again comes first, and the action bar takes the folder's
        // name.
        assertEquals(Arrays.asList("Installation guides", "Heat pump HX-200 product sheet"), titles(screen));
        assertEquals("Product sheets", screen.getSupportActionBar().getTitle().toString());

        // Back inside a folder returns to the three-row root listing and leaves the activity
        // running.
        screen.onBackPressed();
        waitFor(() -> titles(screen).size() == 3);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aFolderActionOpensTheFolderAndBackFromItLeaves() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        // A one-element array lets the anonymous callback hand the prepared Intent out, because
        // inner classes can only capture effectively final locals.
        Intent[] prepared = new Intent[1];
        ((SiestaApplication) RuntimeEnvironment.getApplication()).onNavigationActionRequested(Uri.parse("napp://openfolder?folderid=1"),
                new OnNavigationPreparationFinished() {
                    @Override
                    public void onNavigationPreparationFinished(Intent intent) {
                        prepared[0] = intent;
                    }

                    @Override
                    public void onNavigationPreparationError(Exception error) {
                        // A preparation error fails the test at once, instead of leaving
                        // prepared[0] null.
                        throw new AssertionError(error);
                    }
                });
        waitFor(() -> prepared[0] != null);

        // The activity is built with exactly the Intent the application prepared, so the test
        // covers what that Intent carries.
        PublicationsActivity screen = Robolectric.buildActivity(PublicationsActivity.class, prepared[0]).setup().get();
        waitFor(() -> titles(screen).contains("Company brochure"));
        assertEquals(Arrays.asList("Sustainability report", "Company brochure"), titles(screen));

        screen.onBackPressed();
        // Entered straight into folder 1 from an action, back finishes the activity instead of
        // going up to the root.
        assertTrue(screen.isFinishing());
    }

    static List<String> titles(PublicationsActivity screen) {
        return PublicationsDriver.texts(screen.findViewById(R.id.main_content), R.id.title);
    }
}

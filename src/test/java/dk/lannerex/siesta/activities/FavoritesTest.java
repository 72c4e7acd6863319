/*
 * Marks a publication as a favourite from its details screen and checks that the favourites screen
 * lists it. It then unmarks the publication and checks the list is empty again. The publications
 * screen is opened first so that publication 1 is stored. The same details controller is kept
 * across both clicks, so the button label is seen toggling on one screen.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.PublicationsDriver;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FavoritesTest extends AppTestCase {

    @Test
    public void aFavouriteAppearsInFavouritesAndGoesAgain() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        Robolectric.buildActivity(PublicationsActivity.class).setup();
        // The details screen for publication 1 needs it stored locally, which the publications
        // screen's load provides.
        waitFor(() -> RealmManager.getInstance().getPublicationById(1) != null);

        ActivityController<PublicationDetailsActivity> details = PublicationsDriver.details(1);
        details.get().findViewById(R.id.favoriteButton).performClick();
        // The button label flips after each click, so it shows the favourite state without reading
        // storage.
        assertEquals("Remove favorite", PublicationDetailsTest.text(details.get(), R.id.favoriteButton));
        assertEquals(Collections.singletonList("Price list 2024"), favourites());

        details.get().findViewById(R.id.favoriteButton).performClick();
        assertEquals("Add to favorites", PublicationDetailsTest.text(details.get(), R.id.favoriteButton));
        assertEquals(Collections.emptyList(), favourites());
    }

    /**
     * A fresh favourites screen is built on every call, so the titles reflect the current
     * favourites and not an earlier screen's.
     */
    private static List<String> favourites() {
        FavoritesActivity screen = Robolectric.buildActivity(FavoritesActivity.class).setup().get();
        waitFor(() -> true);
        return PublicationsDriver.texts(screen.findViewById(R.id.main_content), R.id.title);
    }
}

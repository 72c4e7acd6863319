/*
 * Exercises the store methods for publications and favourites against the default Realm. One test
 * stores a live page fetched through ReactiveSiestaClient. One checks expiry by end date. One
 * checks that a favourite is kept once and can be removed. Tests that touch per-account data log
 * in first; the expiry test does not.
 */
package dk.lannerex.siesta.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dk.lannerex.siesta.models.Favorite;
import io.realm.Realm;

import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.models.PublicationsPagination;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class RealmManagerTest extends AppTestCase {

    /**
     * Minimal publication with only id, title and end date set; a null end means it never expires.
     */
    private static Publication publication(int id, Date end) {
        Publication p = new Publication();
        p.setId(id);
        p.setTitle("Publication " + id);
        p.setPublishedEnd(end);
        return p;
    }

    @Test
    public void publicationsFromTheServerAnswerAreStoredForTheCurrentAccount() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        AtomicReference<PublicationsPagination> answer = new AtomicReference<>();
        // Page 1 with up to 100 items; the callback stores the answer so the test can poll for it.
        ReactiveSiestaClient.Companion.getInstance().getPublications(1, 100).subscribe(answer::set);
        waitFor(() -> answer.get() != null);
        assertFalse(answer.get().getPublications().isEmpty());

        RealmManager.getInstance().updatePublications(answer.get().getPublications());

        for (Publication fetched : answer.get().getPublications()) {
            // Looks each fetched publication up by id among all stored ones and checks it was
            // saved with the same title.
            Publication stored = RealmManager.getInstance().getAllPublications().where().equalTo("id", fetched.getId()).findFirst();
            assertNotNull("not stored for the account: " + fetched.getId(), stored);
            assertEquals(fetched.getTitle(), stored.getTitle());
        }
    }

    @Test
    public void expiredPublicationsAreRemovedAndCurrentOnesStay() {
        long now = System.currentTimeMillis();
        RealmManager.getInstance().updatePublications(Arrays.asList(
                publication(9001, new Date(now - 86400000L)), publication(9002, new Date(now + 86400000L)), publication(9003, null)));

        RealmManager.getInstance().removeExpiredPublications();

        assertNull(RealmManager.getInstance().getPublicationById(9001));
        assertNotNull(RealmManager.getInstance().getPublicationById(9002));
        assertNotNull(RealmManager.getInstance().getPublicationById(9003));
    }

    @Test
    public void aUsersFavouriteIsKeptOnceAndCanBeRemoved() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        RealmManager realm = RealmManager.getInstance();
        // This overload takes a single publication rather than a list.
        realm.updatePublications(publication(9010, null));
        // Favourite checks use the copy read back from the store.
        Publication stored = realm.getPublicationById(9010);
        assertFalse(realm.isUsersFavourite(stored));

        realm.addToFavorites(stored);
        // Adding twice must still leave a single Favorite row, counted directly in Realm below.
        realm.addToFavorites(stored);

        assertTrue(realm.isUsersFavourite(stored));
        assertEquals(1, Realm.getDefaultInstance().where(Favorite.class)
                .equalTo("publication.id", 9010).findAll().size());
        realm.removeFromFavourites(stored);
        assertFalse(realm.isUsersFavourite(stored));
    }
}

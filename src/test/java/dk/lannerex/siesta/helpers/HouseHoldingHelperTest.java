/*
 * Checks the two clean-up paths for stored publications and their downloads. One calls
 * removeExpiredPublications on the store directly, using a publication whose end date lies a
 * minute in the past. The other logs in and starts the HouseHoldingHelper service. That service is
 * expected to delete, asynchronously, the download record and file of a publication the user can
 * no longer read. Both tests build publications and download records through the private helpers
 * below.
 */
package dk.lannerex.siesta.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;

import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HouseHoldingHelperTest extends AppTestCase {

    @Test
    public void expiredPublicationsAreRemovedWithTheirDownloads() {
        RealmManager store = RealmManager.getInstance();
        // Ended 60000 ms, one minute, ago, so it is expired; the other's null end date keeps it
        // current.
        Publication expired = publication(100, new Date(System.currentTimeMillis() - 60000));
        Publication current = publication(101, null);
        store.updatePublications(Arrays.asList(expired, current));
        // Each download is linked to its publication, so removing the expired publication is
        // expected to take its download with it.
        store.createDownload(9100, "http://127.0.0.1/100.pdf", expired, "siestademo", store.getCurrentUserData());
        store.createDownload(9101, "http://127.0.0.1/101.pdf", current, "siestademo", store.getCurrentUserData());

        store.removeExpiredPublications();

        assertNull(store.getPublicationById(100));
        assertNull(store.getDownloadById(9100L));
        assertNotNull(store.getPublicationById(101));
        assertNotNull(store.getDownloadById(9101L));
    }

    @Test
    public void downloadsWhoseAccessIsRevokedAreDeleted() throws IOException {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        // By the assertions below, publication 2 stays readable for this user and publication 8
        // does not.
        File readable = download(2);
        File revoked = download(8);

        // Starts the service by hand with flags 0 and start id 1, as the system would; its work
        // ends asynchronously, hence the wait.
        Robolectric.buildService(HouseHoldingHelper.class).create().startCommand(0, 1);

        // Wait for the record to go, then check that the file on disk went with it.
        waitFor(() -> RealmManager.getInstance().getDownloadById(9008L) == null);
        assertFalse(revoked.exists());
        assertNotNull(RealmManager.getInstance().getDownloadById(9002L));
        assertTrue(readable.exists());
    }

    /**
     * Creates a publication and a completed download for it, backed by a real temp file; the
     * download id is 9000 plus the publication id, so publication 8 gives 9008.
     */
    private static File download(int publicationId) throws IOException {
        RealmManager store = RealmManager.getInstance();
        Publication publication = publication(publicationId, null);
        store.updatePublications(Arrays.asList(publication));
        long id = 9000 + publicationId;
        store.createDownload(id, "http://127.0.0.1/" + publicationId + ".pdf", publication, "siestademo", store.getCurrentUserData());
        File file = Files.createTempFile("publication", ".pdf").toFile();
        // Marks the download successful and points it at the temp file, so deletion shows up as
        // the file disappearing; progress is passed as 100.
        store.updateDownloadStatus(DownloadManager.STATUS_SUCCESSFUL, store.getDownloadById(id), file.getPath(), new Hashtable<>(), 100);
        return file;
    }

    /**
     * Builds a readable publication (access 1) published from the epoch onward; a null
     * publishedEnd leaves it open-ended.
     */
    private static Publication publication(int id, Date publishedEnd) {
        Publication publication = new Publication();
        publication.setId(id);
        publication.setTitle("Publication " + id);
        publication.setType("Publication");
        publication.setRemoteId("pub-" + id);
        publication.setAccess(1);
        publication.setPublishedStart(new Date(0));
        publication.setPublishedEnd(publishedEnd);
        return publication;
    }
}

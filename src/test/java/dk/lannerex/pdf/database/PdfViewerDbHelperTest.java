/*
 * Exercises PdfViewerDbHelper on the Robolectric application's database. One part is reading
 * progress, keyed by publication, account and user; the other is indexed page text, keyed by
 * document and page. Each test uses the helper built for its own test instance.
 */
package dk.lannerex.pdf.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import dk.lannerex.pdf.model.PublicationProgress;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerDbHelperTest {

    private final PdfViewerDbHelper db = new PdfViewerDbHelper(RuntimeEnvironment.getApplication());

    @Test
    public void readingProgressIsKeptPerPublicationAndFoundByUserAndAccount() {
        // The arguments are publication id, account, user id, page number and page count, as the
        // reads below confirm. The second save under the same key replaces the first, so page 5 is
        // read back and not page 3.
        db.saveReadingProgress("12", "acme", 7, 3, 10);
        db.saveReadingProgress("12", "acme", 7, 5, 10);
        db.saveReadingProgress("13", "other", 7, 1, 4);

        PublicationProgress progress = db.getReadingProgress("12", "acme", 7);
        assertEquals(5, progress.getPageNumber());
        assertEquals(10, progress.getPageCount());
        // The account is part of the key: the same publication and user under "other" have no row.
        assertNull(db.getReadingProgress("12", "other", 7));

        // For user 7 and "acme" only publication 12 matches, because 13 was saved under "other".
        List<PublicationProgress> mine = db.getReadingProgressByUser(7, "acme");
        assertEquals(1, mine.size());
        assertEquals("12", mine.get(0).getPublicationRemoteId());

        // Deleting takes only the publication and the user, with no account.
        db.deleteReadingProgress("12", 7);
        assertNull(db.getReadingProgress("12", "acme", 7));
    }

    @Test
    public void twoUsersReadingTheSamePublicationKeepTheirOwnProgress() {
        // Each pair of rows differs in user or in account, so none of them overwrites another.
        db.saveReadingProgress("12", "acme", 7, 3, 10);
        db.saveReadingProgress("12", "acme", 8, 6, 10);
        db.saveReadingProgress("12", "nordic", 7, 9, 10);

        assertEquals(3, db.getReadingProgress("12", "acme", 7).getPageNumber());
        assertEquals(6, db.getReadingProgress("12", "acme", 8).getPageNumber());
        assertEquals(9, db.getReadingProgress("12", "nordic", 7).getPageNumber());
    }

    @Test
    public void indexedPageTextIsReadBackUntilTheDocumentIsCleared() {
        // Text is stored per document name and page number, and page 3 was never saved, so it
        // reads null.
        db.savePage("doc", 2, "hello world");
        assertEquals("hello world", db.getPageText("doc", 2));
        assertNull(db.getPageText("doc", 3));

        // Clearing removes every saved page of the document.
        db.clearPdfIndex("doc");
        assertNull(db.getPageText("doc", 2));
    }
}

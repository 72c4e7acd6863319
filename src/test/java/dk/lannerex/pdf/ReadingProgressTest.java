/*
 * Checks that the reader saves reading progress on each page change, in the form the home page's
 * recents read. It also checks that a publication read to its last page shows a full progress bar
 * on the home page.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;

import android.widget.ProgressBar;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.pdf.model.PublicationProgress;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.TestSiestaApplication;
import dk.lannerex.siesta.activities.HomePageActivity;
import dk.lannerex.siesta.testing.ReaderTestCase;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class ReadingProgressTest extends ReaderTestCase {

    @Test
    public void everyPageChangeSavesTheProgressThatTheRecentsList() throws Exception {
        NappPDFActivity reader = openReader(publicationIntent(download(3), "pub-3", "Heat pump HX-200 product sheet"));
        // One forward drag moves from index 0 to 1. That change alone must already have saved
        // progress.
        drag(docView(reader), 250, 40, 50, 50);

        // The home page's recents read the progress of the user in the account this way.
        List<PublicationProgress> recents = new PDFViewerApi(app).getReadingProgressByUser(USER_ID, ACCOUNT);
        assertEquals(1, recents.size());
        assertEquals("pub-3", recents.get(0).getPublicationRemoteId());
        // The stored page number is the zero-based index 1, kept beside the page count 3.
        assertEquals(1, recents.get(0).getPageNumber());
        assertEquals(3, recents.get(0).getPageCount());

        drag(docView(reader), 250, 40, 50, 50);
        // After a second drag, the first record holds index 2.
        assertEquals(2, new PDFViewerApi(app).getReadingProgressByUser(USER_ID, ACCOUNT).get(0).getPageNumber());
    }

    /**
     * Runs under TestSiestaApplication, so the whole app is available, including the home page.
     */
    @Test
    @Config(application = TestSiestaApplication.class)
    public void theLastPageShowsAsAllReadOnTheHomePage() {
        // The price list has three pages, so index 2 is its last page and the expected progress is
        // 100.
        openPriceListInApp(2);
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The progress bar is awaited because it appears only once the home page has filled in its
        // recents.
        settleUntil(() -> home.findViewById(R.id.reading_progress_bar) != null);
        assertEquals(100, ((ProgressBar) home.findViewById(R.id.reading_progress_bar)).getProgress());
    }
}

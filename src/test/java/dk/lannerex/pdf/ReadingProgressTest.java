package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.pdf.model.PublicationProgress;
import dk.lannerex.siesta.testing.ReaderTestCase;

import java.util.List;

import org.junit.Test;

public class ReadingProgressTest extends ReaderTestCase {

    @Test
    public void everyPageChangeSavesTheProgressThatTheRecentsList() throws Exception {
        NappPDFActivity reader = openReader(publicationIntent(download(3), "pub-3", "Heat pump HX-200 product sheet"));
        drag(docView(reader), 250, 40, 50, 50);

        // The home page's recents read the progress of the user in the account this way.
        List<PublicationProgress> recents = new PDFViewerApi(app).getReadingProgressByUser(USER_ID, ACCOUNT);
        assertEquals(1, recents.size());
        assertEquals("pub-3", recents.get(0).getPublicationRemoteId());
        assertEquals(1, recents.get(0).getPageNumber());
        assertEquals(3, recents.get(0).getPageCount());

        drag(docView(reader), 250, 40, 50, 50);
        assertEquals(2, new PDFViewerApi(app).getReadingProgressByUser(USER_ID, ACCOUNT).get(0).getPageNumber());
    }
}

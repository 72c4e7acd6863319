/*
 * Checks that the reader opens a publication at the page saved for it, and that a page named in
 * the launch intent takes precedence over the saved one. The same file is opened twice: first with
 * saved progress only, then with an explicit page.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;

import android.widget.ImageView;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.pdf.view.NappPDFPageView;
import dk.lannerex.siesta.testing.ReaderTestCase;

import java.io.File;

import org.junit.Test;

public class OpenPublicationTest extends ReaderTestCase {

    @Test
    public void aPublicationOpensAtItsSavedPageOrTheOneAskedFor() throws Exception {
        File pdf = download(3);
        // Saves index 2 of 3 pages before opening, so the reader should start on the third page
        // and show "3 of 3".
        new PDFViewerApi(app).saveReadingProgress("pub-3", ACCOUNT, USER_ID, 2, 3);

        NappPDFActivity reader = openReader(publicationIntent(pdf, "pub-3", "Heat pump HX-200 product sheet"));
        assertEquals("Heat pump HX-200 product sheet", reader.getTitle().toString());
        assertEquals(2, docView(reader).getDisplayedViewIndex());
        assertEquals("3 of 3", indicator(reader));
        NappPDFPageView page = (NappPDFPageView) docView(reader).getSelectedView();
        // Waits until the selected page view holds a bitmap, so the test also covers rendering and
        // not only the index.
        settleUntil(() -> ((ImageView) page.getChildAt(0)).getDrawable() != null);

        // The KeyPageToDisplay extra asks for index 1, which takes precedence over the saved index
        // 2.
        reader = openReader(publicationIntent(pdf, "pub-3", "Heat pump HX-200 product sheet").putExtra("KeyPageToDisplay", 1));
        assertEquals(1, docView(reader).getDisplayedViewIndex());
        assertEquals("2 of 3", indicator(reader));
    }
}

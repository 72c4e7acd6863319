/*
 * Checks how the PDF reader maps a publication's pages to the views it shows in single-page,
 * forced two-page and automatic page modes. Each test writes a blank PDF with a set page count and
 * opens it through openReader, with a 0-based start page in the KeyPageToDisplay extra. It then
 * compares the displayed view index and the page indicator text. Thumbnail taps go through
 * touchThumbnail, and settleUntil lets the reader run until the expected view is shown.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import dk.lannerex.pdf.view.NappPDFReaderView;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.siesta.testing.ReaderTestCase;

import java.io.File;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class PageMappingTest extends ReaderTestCase {

    @Test
    public void singlePageModeShowsEveryPageOnItsOwn() throws Exception {
        // KeyPageToDisplay is 0-based, so page 3 is the fourth page: view index 3 and indicator "4
        // of 5".
        NappPDFActivity reader = openReader(publicationIntent(pdf(5), "five", "Five pages").putExtra("KeyPageToDisplay", 3));
        NappPDFReaderView doc = docView(reader);
        assertEquals(5, NappApplication.getCore().countPages());
        assertEquals(3, doc.getDisplayedViewIndex());
        assertEquals("4 of 5", indicator(reader));

        // Thumbnail 4 is the fifth page, and in single mode the view index equals the page index.
        touchThumbnail(reader, 4);
        settleUntil(() -> doc.getDisplayedViewIndex() == 4);
        assertEquals("5 of 5", indicator(reader));
    }

    @Test
    public void twoPageModeShowsTheFirstPageAloneThenPairs() throws Exception {
        // Set before the core and the reader are built, replacing the FORCE_SINGLE mode the base
        // class sets.
        NappApplication.setPageMode(NappApplication.PageMode.FORCE_DUAL);
        PDFCore six = new PDFCore(app, pdf(6).getPath());
        // With the first page alone and the rest paired, 6 pages form the views [0], [1,2], [3,4]
        // and [5], which is 4 views. View 3 starts at page index 5.
        assertEquals(4, six.countPages());
        assertEquals(5, six.getPageIndex(3));

        NappPDFActivity reader = openReader(publicationIntent(pdf(5), "five", "Five pages").putExtra("KeyPageToDisplay", 2));
        NappPDFReaderView doc = docView(reader);
        // 5 pages form the views [0], [1,2] and [3,4], which is 3 views. Page 2 lies in view 1,
        // which the indicator shows 1-based as "2-3 of 5".
        assertEquals(3, NappApplication.getCore().countPages());
        assertEquals(1, doc.getDisplayedViewIndex());
        assertEquals("2-3 of 5", indicator(reader));

        // Thumbnails stay one per page: thumbnail 3 is page index 3, which lies in the pair [3,4],
        // view 2.
        touchThumbnail(reader, 3);
        settleUntil(() -> doc.getDisplayedViewIndex() == 2);
        assertEquals("4-5 of 5", indicator(reader));
        // Thumbnail 0 goes back to the lone first page, shown as "1 of 5".
        touchThumbnail(reader, 0);
        settleUntil(() -> doc.getDisplayedViewIndex() == 0);
        assertEquals("1 of 5", indicator(reader));
    }

    @Test
    public void turningTheDeviceKeepsThePageBeingRead() throws Exception {
        // In AUTO the orientation picks the mode: the default qualifiers here give single pages,
        // and landscape gives pairs.
        NappApplication.setPageMode(NappApplication.PageMode.AUTO);
        NappPDFActivity reader = openReader(publicationIntent(pdf(5), "five", "Five pages").putExtra("KeyPageToDisplay", 2));
        assertEquals("3 of 5", indicator(reader));

        // "+land" switches the configuration to landscape, and recreating through the kept
        // controller plays out a rotation.
        RuntimeEnvironment.setQualifiers("+land");
        Activity turned = controllers.get(reader).recreate().get();
        settle();
        // The page being read, index 2, is kept and lands in its pair [1,2], view 1.
        assertEquals(1, docView(turned).getDisplayedViewIndex());
        assertEquals("2-3 of 5", indicator(turned));
    }

    /**
     * Puts a finger down and lifts it at the same point, halfway across the page-th child of the
     * strip and 10 px from its top. The events go to the container, so its own touch handling
     * resolves the thumbnail.
     */
    private static void touchThumbnail(NappPDFActivity reader, int page) {
        ViewGroup thumbs = reader.findViewById(R.id.thumb_container);
        View thumb = thumbs.getChildAt(page);
        float x = thumb.getX() + thumb.getWidth() / 2f;
        drag(thumbs, x, 10, x, 10);
    }

    /**
     * Writes blank A4 pages into the app's files dir, replacing any earlier file with the same
     * count. Closing the document through try-with-resources happens only after the save.
     */
    private File pdf(int pages) throws Exception {
        File file = new File(app.getFilesDir(), pages + "-pages.pdf");
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage(PDRectangle.A4));
            }
            document.save(file);
        }
        return file;
    }
}

/*
 * Checks that horizontal drags on the document view and taps on the thumbnail bar move between the
 * three pages of a publication, and that the page indicator follows.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import dk.lannerex.pdf.view.NappPDFReaderView;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.siesta.testing.ReaderTestCase;

import org.junit.Test;

public class PagingTest extends ReaderTestCase {

    @Test
    public void swipingAndTheThumbnailBarChangeThePageAndTheIndicator() throws Exception {
        NappPDFActivity reader = openReader(publicationIntent(download(1), "pub-1", "Price list 2024"));
        NappPDFReaderView doc = docView(reader);
        assertEquals("1 of 3", indicator(reader));

        // A drag from x 250 to x 50 moves forward one page, from index 0 to 1.
        drag(doc, 250, 40, 50, 50);
        assertEquals(1, doc.getDisplayedViewIndex());
        assertEquals("2 of 3", indicator(reader));
        // The opposite drag, from x 50 to x 250, returns to index 0.
        drag(doc, 50, 40, 250, 50);
        assertEquals(0, doc.getDisplayedViewIndex());
        assertEquals("1 of 3", indicator(reader));

        ViewGroup thumbs = reader.findViewById(R.id.thumb_container);
        assertEquals(3, thumbs.getChildCount());
        View third = thumbs.getChildAt(2);
        float x = third.getX() + third.getWidth() / 2f;
        // Start and end points are equal and sit mid-thumbnail, so this acts as a tap. The page
        // change is awaited because it may land after the gesture.
        drag(thumbs, x, 10, x, 10);
        settleUntil(() -> doc.getDisplayedViewIndex() == 2);
        assertEquals("3 of 3", indicator(reader));
    }
}

/*
 * Opens the outline screen from the reader's menu, checks the title and page label of the second
 * entry, and taps that entry to move the reader to its page.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import dk.lannerex.pdf.activity.OutlineActivity;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.siesta.testing.ReaderTestCase;

import org.junit.Test;

public class OutlineTest extends ReaderTestCase {

    @Test
    public void anOutlineEntryOpensItsPage() throws Exception {
        NappPDFActivity reader = openReader(publicationIntent(download(3), "pub-3", "Heat pump HX-200 product sheet"));
        OutlineActivity outline = openFromMenu(reader, R.id.reader_outline, OutlineActivity.class);

        RecyclerView entries = outline.findViewById(R.id.outlineRecyclerView);
        // The outline rows appear after the screen opens, so the test waits for all three before
        // reading any of them.
        settleUntil(() -> entries.getChildCount() == 3);
        assertEquals("Technical data", ((TextView) entries.getChildAt(1).findViewById(R.id.outlineItemTitle)).getText().toString());
        // Outline labels are one-based: the label "2" leads to displayed index 1, which the
        // assertions after the tap check.
        assertEquals("2", ((TextView) entries.getChildAt(1).findViewById(R.id.outlineItemPage)).getText().toString());

        entries.getChildAt(1).performClick();
        // The reader is checked only after control is back with it from the outline.
        returnTo(reader, outline);
        assertEquals(1, docView(reader).getDisplayedViewIndex());
        assertEquals("2 of 3", indicator(reader));
    }
}

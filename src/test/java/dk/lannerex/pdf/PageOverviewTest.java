/*
 * Opens the page-overview grid from the reader's menu, waits until the second thumbnail has its
 * image, and clicks it so that the reader shows that page.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import dk.lannerex.pdf.activity.PageOverviewActivity;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.siesta.testing.ReaderTestCase;

import org.junit.Test;

public class PageOverviewTest extends ReaderTestCase {

    @Test
    public void aPageOfTheOverviewOpensInTheReader() throws Exception {
        NappPDFActivity reader = openReader(publicationIntent(download(3), "pub-3", "Heat pump HX-200 product sheet"));
        PageOverviewActivity overview = openFromMenu(reader, R.id.reader_overview, PageOverviewActivity.class);

        GridView grid = overview.findViewById(R.id.page_grid_view);
        // Waits for the second cell to exist and to have its image, because both appear only after
        // the grid settles.
        settleUntil(() -> grid.getChildCount() >= 2
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.page_grid_image)).getDrawable() != null);
        // Grid labels are one-based: position 1 shows "2" and opens displayed index 1.
        assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.page_grid_text)).getText().toString());

        // performItemClick goes through the grid's item-click listener with position 1 and that
        // position's adapter id, as a tap would.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        returnTo(reader, overview);
        assertEquals(1, docView(reader).getDisplayedViewIndex());
        assertEquals("2 of 3", indicator(reader));
    }
}

/*
 * Checks the reader's search screen. Results list one row per page that holds the query. Tapping a
 * row closes the search and moves the reader. A keyword in the launch intent prefills the query.
 * Page text is searched again after the file is replaced and the caches are cleared. The helpers
 * find the SearchView by walking the view tree, set a query, and wait for the progress bar to
 * hide.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.pdf.activity.SearchActivity;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.siesta.testing.ReaderTestCase;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class SearchTest extends ReaderTestCase {

    @Test
    public void searchListsThePagesWithTheQueryAndOpensOne() throws Exception {
        NappPDFActivity reader = openReader(publicationIntent(download(1), "pub-1", "Price list 2024"));
        SearchActivity search = openFromMenu(reader, R.id.reader_search, SearchActivity.class);

        // "five" occurs on the first and third pages of the price list, which gives two rows.
        RecyclerView results = query(search, "five");
        settleUntil(() -> results.getChildCount() == 2);
        // Row labels are one-based and upper case, while the reader's index is zero-based, so
        // "PAGE 3" must open index 2.
        assertEquals("PAGE 1", text(results.getChildAt(0), R.id.page));
        assertEquals("PAGE 3", text(results.getChildAt(1), R.id.page));
        // Besides its page label, a row carries a title and a description that contains the
        // matched text.
        assertEquals("Terms", text(results.getChildAt(1), R.id.title));
        assertTrue(text(results.getChildAt(1), R.id.description).contains("warranty is five years"));

        // The click goes to the row's linearWrapper rather than the row itself, and it finishes
        // the search before the reader is checked.
        results.getChildAt(1).findViewById(R.id.linearWrapper).performClick();
        assertTrue(search.isFinishing());
        returnTo(reader, search);
        assertEquals(2, docView(reader).getDisplayedViewIndex());
        assertEquals("3 of 3", indicator(reader));
    }

    @Test
    public void theAppsSearchKeywordStartsTheReadersSearch() throws Exception {
        // KeySearchKeyword on the reader's launch intent reaches the search screen opened later
        // from the menu, which then runs the query without any typing.
        Intent launch = publicationIntent(download(1), "pub-1", "Price list 2024").putExtra("KeySearchKeyword", "five");
        SearchActivity search = openFromMenu(openReader(launch), R.id.reader_search, SearchActivity.class);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        settleUntil(() -> results.getChildCount() == 2);
        // The SearchView shows the keyword as its query text.
        assertEquals("five", find(search.getWindow().getDecorView(), SearchView.class).getQuery().toString());
    }

    @Test
    public void anUpdatedPublicationIsSearchedAnew() throws Exception {
        File pdf = download(1);
        NappPDFActivity reader = openReader(publicationIntent(pdf, "pub-1", "Price list 2024"));
        // "weighs" does not occur in the original price list, so the first search finds nothing.
        assertEquals(0, query(openFromMenu(reader, R.id.reader_search, SearchActivity.class), "weighs").getAdapter().getItemCount());

        // A new edition arrives under the same id; the app's update flow clears the reader's caches.
        Files.copy(download(3).toPath(), pdf.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // The second search runs after this call, against the copied file under the same path and
        // publication id.
        new PDFViewerApi(app).removeAllPdfCache();

        reader = openReader(publicationIntent(pdf, "pub-1", "Price list 2024"));
        RecyclerView results = query(openFromMenu(reader, R.id.reader_search, SearchActivity.class), "weighs");
        settleUntil(() -> results.getChildCount() == 1);
        // In the new content the word occurs only on the second page.
        assertEquals("PAGE 2", text(results.getChildAt(0), R.id.page));
    }

    /**
     * Sets the query without submitting it, takes the progress bar turning GONE as the sign that
     * the search has finished, and returns the results list. Callers still wait for the rows to be
     * laid out.
     */
    private static RecyclerView query(SearchActivity search, String text) {
        find(search.getWindow().getDecorView(), SearchView.class).setQuery(text, false);
        ProgressBar progress = search.findViewById(R.id.search_progress_bar);
        settleUntil(() -> progress.getVisibility() == View.GONE);
        return search.findViewById(R.id.recyclerView);
    }

    /**
     * Reads the text of the TextView with the given id inside a result row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order. Returns
     * the first view of the given type, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Drives the search screen against the stub server. `search` starts `SearchActivity` from an
 * `ACTION_SEARCH` Intent and hands back the screen only once its summary and results are filled.
 * `results` then reads the publication titles from the main content. The first test finds one
 * publication by title and another by page text, then clicks a page hit and checks the Intent that
 * would open the reader at that page. The second test checks that a card's load-more control adds
 * the rest of its page hits and then hides itself.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import dk.lannerex.pdf.NappPDFLauncher;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.PublicationsDriver;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * A very tall screen gives the result list room to lay out every card and hit row, so lookups by
 * on-screen text can reach rows that a normal height would leave unbound.
 */
@Config(qualifiers = "h2000dp")
public class PublicationSearchTest extends AppTestCase {

    @Test
    public void findsByTitleAndByPageTextAndOpensAHitAtItsPage() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        SearchActivity byTitle = search("Sustainability");
        assertEquals(Collections.singletonList("Sustainability report"), results(byTitle));
        // One matching publication gives a summary of "(1 results)".
        assertEquals("(1 results)", ((TextView) byTitle.findViewById(R.id.searchSummary)).getText().toString());

        SearchActivity byText = search("blocked filter");
        assertEquals(Collections.singletonList("Service manual"), results(byText));
        // Picks the hit that reads "Page 2" in the result list and takes its pageResultWrapper as
        // the row to click.
        View hit = PublicationsDriver.inRow(byText.findViewById(R.id.main_content), R.id.pageNumber, "Page 2", R.id.pageResultWrapper);
        assertEquals("Error E2 means a blocked filter.", ((TextView) hit.findViewById(R.id.sentence)).getText().toString());
        hit.performClick();

        // The reader starts after the click, not during it, so the test first waits with a peek,
        // which does not consume the Intent, and then takes it with getNextStartedActivity.
        waitFor(() -> shadowOf(byText).peekNextStartedActivity() != null);
        Intent reader = shadowOf(byText).getNextStartedActivity();
        assertEquals(NappPDFLauncher.class.getName(), reader.getComponent().getClassName());
        // The hit shown as "Page 2" arrives as 1 in KeyPageToDisplay, so the screen counts pages
        // from one and the extra counts from zero.
        assertEquals(1, reader.getIntExtra("KeyPageToDisplay", -1));
        assertEquals("blocked filter", reader.getStringExtra("KeySearchKeyword"));
        // File.length returns 0 for a missing file, so this checks that the data Uri names an
        // existing file with content.
        assertTrue(new File(reader.getData().getPath()).length() > 0);
    }

    @Test
    public void loadMoreShowsEveryHitOfAPublication() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        SearchActivity screen = search("heat pump");
        assertEquals(Arrays.asList("Heat pump HX-200 product sheet", "Price list 2024", "Company brochure"), results(screen));
        View card = PublicationsDriver.inRow(screen.findViewById(R.id.main_content), R.id.title, "Heat pump HX-200 product sheet", R.id.cardview);
        // Before load more, the product sheet card shows three hits: two on page 1 and one on page
        // 2.
        assertEquals(Arrays.asList("Page 1", "Page 1", "Page 2"), PublicationsDriver.texts(card, R.id.pageNumber));

        card.findViewById(R.id.loadMore).performClick();
        // Load more brings the card to five hits, after which the control is GONE.
        waitFor(() -> PublicationsDriver.texts(card, R.id.pageNumber).size() == 5);
        assertEquals(View.GONE, card.findViewById(R.id.loadMore).getVisibility());
    }

    /**
     * The wait needs both a non-empty summary and at least one title, so callers never read a
     * half-filled screen. A query that matches nothing would never satisfy it.
     */
    static SearchActivity search(String query) {
        Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
        SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        waitFor(() -> ((TextView) screen.findViewById(R.id.searchSummary)).length() > 0 && !results(screen).isEmpty());
        return screen;
    }

    static List<String> results(SearchActivity screen) {
        return PublicationsDriver.texts(screen.findViewById(R.id.main_content), R.id.title);
    }
}

/*
 * Checks that content marked for sharing appears in the share bar of the screen that markContent
 * returns. The bar must become visible and report 3 files. Opening its list must then show the
 * product and both publications by title.
 */
package dk.lannerex.siesta.views.sharebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.SharingTestCase;

import org.junit.Test;

public class ShareBarTest extends SharingTestCase {

    @Test
    public void markedPublicationsAndProductShowInTheShareBar() {
        logIn();
        Activity products = markContent().get();

        View bar = products.findViewById(R.id.activity_bar_container);
        waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("3 files selected for sharing", ((TextView) bar.findViewById(R.id.share_files_count_textview)).getText().toString());

        bar.findViewById(R.id.editSharesButton).performClick();
        View list = bar.findViewById(R.id.shareListRecyclerView);
        // The list fills asynchronously, so the test waits for the first title only; the other two
        // must already be present by then.
        waitFor(() -> row(list, R.id.content_title, "Heat pump HX-200") != null);
        assertNotNull(row(list, R.id.content_title, "Price list 2024"));
        assertNotNull(row(list, R.id.content_title, "Company brochure"));
    }
}

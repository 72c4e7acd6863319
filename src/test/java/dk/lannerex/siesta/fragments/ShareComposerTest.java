/*
 * Checks the share composer against the stored draft it edits. The content marked for sharing
 * appears as rows, and removals and message edits are written back to the draft. The
 * send-only-to-me and get-a-copy switches also move together. Each test logs in and marks content
 * through SharingTestCase first, then reads saved state through draft() rather than the screen.
 */
package dk.lannerex.siesta.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.kyleduo.switchbutton.SwitchButton;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.ShareComposerActivity;
import dk.lannerex.siesta.testing.SharingTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The tall screen qualifier gives the recycler room to lay out every marked row as a child, which
 * the child-count waits rely on.
 */
@Config(qualifiers = "h1000dp")
public class ShareComposerTest extends SharingTestCase {

    /**
     * The logged-in user's own address, expected among the draft's recipients only while
     * only-to-me is on.
     */
    private static final String OWN_EMAIL = "appuser@example.com";

    @Test
    public void composerListsTheMarkedContentAndARemovedItemStaysRemoved() {
        logIn();
        markContent();
        Activity composer = Robolectric.buildActivity(ShareComposerActivity.class).setup().get();
        RecyclerView items = composer.findViewById(R.id.shared_files_recycler_view);
        // markContent is expected to mark three items; getChildCount counts laid-out rows only, so
        // this also relies on all three fitting on screen.
        waitFor(() -> items.getChildCount() == 3);
        assertNotNull(row(items, R.id.content_title, "Price list 2024"));
        assertNotNull(row(items, R.id.content_title, "Heat pump HX-200"));

        row(items, R.id.content_title, "Company brochure").findViewById(R.id.content_remove_button).performClick();
        waitFor(() -> items.getChildCount() == 2);
        // A later edit writes the draft again; the removed item must not come back.
        ((EditText) composer.findViewById(R.id.message_content)).setText("The documents we talked about");
        // Both reads go to the stored draft: two of the three items remain and the description
        // holds the typed message.
        assertEquals(2, draft().getContent().getContentCount());
        assertEquals("The documents we talked about", draft().getDescription());

        // A fresh composer rebuilds from the stored draft, so this proves the removal was saved
        // and not only dropped from the adapter.
        RecyclerView reopened = Robolectric.buildActivity(ShareComposerActivity.class).setup().get().findViewById(R.id.shared_files_recycler_view);
        waitFor(() -> reopened.getChildCount() == 2);
        assertNull(row(reopened, R.id.content_title, "Company brochure"));
    }

    @Test
    public void onlyToMeTakesGetACopyAlongBothWays() {
        logIn();
        markContent();
        Activity composer = Robolectric.buildActivity(ShareComposerActivity.class).setup().get();
        SwitchButton onlyToMe = composer.findViewById(R.id.switch_send_to_me_switch);
        SwitchButton getCopy = composer.findViewById(R.id.switch_get_copy_switch);

        // Turning only-to-me on also checks get-a-copy and adds the user's own address to the
        // draft.
        onlyToMe.performClick();
        assertTrue(getCopy.isChecked());
        assertTrue(draft().isSendOnlyToSelf());
        assertTrue(draft().getEmails().contains(OWN_EMAIL));

        // Turning it off reverses both: the copy switch clears, the copy flag is false and the own
        // address is taken out again.
        onlyToMe.performClick();
        assertFalse(getCopy.isChecked());
        assertFalse(draft().isEmailCopy());
        assertFalse(draft().getEmails().contains(OWN_EMAIL));
    }
}

/*
 * Checks the publication details screen. Opening "Price list 2024" from the list must show the
 * title, the date and page line, the synopsis and the favorite button text, and tapping share must
 * record publication 1 in preferences. The second test waits for publication 1 to finish
 * downloading after login, then backdates the stored download's update time. The details screen
 * must then show the new-download marker and, once confirmed, download again under a new id with
 * the publication's current update time.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.PublicationsDriver;

import io.realm.Realm;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PublicationDetailsTest extends AppTestCase {

    @Test
    public void aTappedPublicationShowsItsDetailsAndCanBeMarkedForSharing() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class).setup().get();
        waitFor(() -> AppDriver.findText(list.findViewById(R.id.main_content), "Price list 2024") != null);
        PublicationsDriver.inRow(list.findViewById(R.id.main_content), R.id.title, "Price list 2024", dk.lannerex.omron.R.id.wrapper).performClick();

        PublicationDetailsActivity details = AppDriver.openStarted(list, PublicationDetailsActivity.class);
        assertEquals("Price list 2024", text(details, R.id.publicationTitleTextView));
        // The date and the page count share one text view, formatted as shown.
        assertEquals("02. Jan 2024 - pages: 3", text(details, R.id.publicationDateTextView));
        assertEquals("Prices for heat pumps, accessories and spare parts, valid for 2024.", text(details, R.id.publicationSynopsisTextView));
        assertEquals("Add to favorites", text(details, R.id.favoriteButton));

        details.findViewById(R.id.shareButton).performClick();
        assertTrue(PreferencesManager.getInstance().hasSharePublication(1));
        // After share is tapped, both the preferences entry and the button label must change.
        assertEquals("Selected", text(details, R.id.share_text));
    }

    @Test
    public void aNewerVersionOnTheServerIsOfferedAndDownloadedAgain() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        // After login, publication 1 reaches COMPLETE without any tap, so a stored download exists
        // to backdate.
        waitFor(() -> PublicationsDriver.status(1) == SiestaDownloadManager.DownloadingStatus.COMPLETE);
        Publication priceList = RealmManager.getInstance().getPublicationById(1);
        Download old = RealmManager.getInstance().getCurrentUserData().getDownloadFromDownloadlistByPublication(priceList);
        long oldId = old.getDownloadId();
        // Realm changes need an open transaction. Setting the date to 0 makes the stored download
        // older than any update time the server reports.
        Realm.getDefaultInstance().beginTransaction();
        old.setUpdatedAt(new Date(0));
        Realm.getDefaultInstance().commitTransaction();

        PublicationDetailsActivity details = PublicationsDriver.details(1).get();
        waitFor(() -> details.findViewById(R.id.newDownload).getVisibility() == View.VISIBLE);
        details.findViewById(R.id.actionButton).performClick();
        // Confirming with "Yes" in the dialog starts the new download.
        PublicationsDriver.tapInDialog("Yes");

        waitFor(() -> PublicationsDriver.status(1) == SiestaDownloadManager.DownloadingStatus.COMPLETE);
        Download renewed = RealmManager.getInstance().getCurrentUserData().getDownloadFromDownloadlistByPublication(priceList);
        // A different download id shows that a new download was made and the old one was not
        // reused.
        assertNotEquals(oldId, renewed.getDownloadId());
        assertEquals(priceList.getUpdatedAt(), renewed.getUpdatedAt());
        assertEquals(View.GONE, details.findViewById(R.id.newDownload).getVisibility());
    }

    /**
     * Package-private so that OfflineTest can read the action button label with it.
     */
    static String text(PublicationDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}

/*
 * Follows one publication from start to end: finding it in the publication list, downloading it
 * from the details screen, opening it, seeing it in the downloads list, and deleting it. Each step
 * is checked both in the UI and in stored state: the download status, the file on disk, the intent
 * sent to the PDF launcher, and the reading progress, which deleting also removes.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.pdf.NappPDFLauncher;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.SiestaDownloadManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.PublicationsDriver;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class DownloadsTest extends AppTestCase {

    @Test
    public void aDownloadCompletesOpensInTheReaderShowsInDownloadsAndDeleteRemovesIt() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        PublicationsActivity list = Robolectric.buildActivity(PublicationsActivity.class).setup().get();
        waitFor(() -> AppDriver.findText(list.findViewById(R.id.main_content), "Brochures") != null);
        // Tapping the Brochures folder's wrapper, then the brochure's wrapper, opens the details
        // screen.
        PublicationsDriver.inRow(list.findViewById(R.id.main_content), R.id.title, "Brochures", dk.lannerex.omron.R.id.wrapper).performClick();
        waitFor(() -> AppDriver.findText(list.findViewById(R.id.main_content), "Company brochure") != null);
        PublicationsDriver.inRow(list.findViewById(R.id.main_content), R.id.title, "Company brochure", dk.lannerex.omron.R.id.wrapper).performClick();
        PublicationDetailsActivity details = AppDriver.openStarted(list, PublicationDetailsActivity.class);
        assertEquals("Download", PublicationDetailsTest.text(details, R.id.actionButton));

        details.findViewById(R.id.actionButton).performClick();
        // Publication 2 is the brochure. The button is awaited separately because its label turns
        // to Open only after the status is COMPLETE.
        waitFor(() -> PublicationsDriver.status(2) == SiestaDownloadManager.DownloadingStatus.COMPLETE);
        waitFor(() -> "Open".equals(PublicationDetailsTest.text(details, R.id.actionButton)));
        Publication brochure = RealmManager.getInstance().getPublicationById(2);
        // The file path comes from the current user's download-list entry for the publication, and
        // the downloaded file must not be empty.
        File file = new File(RealmManager.getInstance().getCurrentUserData().getDownloadFromDownloadlistByPublication(brochure).getFile());
        assertTrue(file.length() > 0);
        details.findViewById(R.id.actionButton).performClick();
        // Open starts the PDF launcher with the downloaded file as the intent data and finishes
        // the details screen.
        Intent reader = shadowOf(details).getNextStartedActivity();
        assertEquals(NappPDFLauncher.class.getName(), reader.getComponent().getClassName());
        assertEquals(file.getPath(), reader.getData().getPath());
        assertTrue(details.isFinishing());

        // A new downloads screen is built to check that the finished download is listed there.
        DownloadsActivity downloads = Robolectric.buildActivity(DownloadsActivity.class).setup().get();
        waitFor(() -> downloads(downloads).contains("Company brochure"));

        PDFViewerApi progress = new PDFViewerApi(RuntimeEnvironment.getApplication());
        String account = UserManager.getInstance().getCurrentAccountId();
        int user = UserManager.getInstance().getUserID();
        // Progress is saved under the current account and user so that the delete can be shown to
        // remove it along with the file.
        progress.saveReadingProgress("pub-2", account, user, 1, 2);
        PublicationsDriver.inRow(downloads.findViewById(R.id.main_content), R.id.titleTextView, "Company brochure", R.id.deleteButton).performClick();
        // Deleting asks for confirmation, and Yes goes ahead.
        PublicationsDriver.tapInDialog("Yes");
        waitFor(() -> !downloads(downloads).contains("Company brochure"));
        // After the delete, the file is gone, the status is back to NOT_DOWNLOADED, and the saved
        // progress reads as null.
        assertFalse(file.exists());
        assertEquals(SiestaDownloadManager.DownloadingStatus.NOT_DOWNLOADED, PublicationsDriver.status(2));
        assertNull(progress.getReadingProgress("pub-2", account, user));
    }

    /**
     * Collects the title texts shown in the downloads screen's main content.
     */
    static List<String> downloads(DownloadsActivity screen) {
        return PublicationsDriver.texts(screen.findViewById(R.id.main_content), R.id.titleTextView);
    }
}

package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.PublicationsDriver;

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
        assertEquals("02. Jan 2024 - pages: 3", text(details, R.id.publicationDateTextView));
        assertEquals("Prices for heat pumps, accessories and spare parts, valid for 2024.", text(details, R.id.publicationSynopsisTextView));
        assertEquals("Add to favorites", text(details, R.id.favoriteButton));

        details.findViewById(R.id.shareButton).performClick();
        assertTrue(PreferencesManager.getInstance().hasSharePublication(1));
        assertEquals("Selected", text(details, R.id.share_text));
    }

    static String text(PublicationDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }
}

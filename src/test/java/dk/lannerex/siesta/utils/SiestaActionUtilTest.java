/*
 * Checks that SiestaActionUtil.Companion.parseActionToIntent turns each action URI into an intent
 * for the right screen, carrying the expected extra. The test logs in and stores publication 9020
 * first. It then walks through every known host. Later it adds a download with a file for that
 * publication, so the same URI must open the PDF reader instead. It ends by checking that an
 * unknown host gives null. The URIs use the schemes napp, siesta and siestademo, and each routes
 * by its host.
 */
package dk.lannerex.siesta.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import dk.lannerex.pdf.NappPDFLauncher;
import dk.lannerex.siesta.activities.DownloadsActivity;
import dk.lannerex.siesta.activities.FavoritesActivity;
import dk.lannerex.siesta.activities.FormActivity;
import dk.lannerex.siesta.activities.FormListActivity;
import dk.lannerex.siesta.activities.HomePageActivity;
import dk.lannerex.siesta.activities.MessagesActivity;
import dk.lannerex.siesta.activities.ProductActivity;
import dk.lannerex.siesta.activities.PublicationDetailsActivity;
import dk.lannerex.siesta.activities.PublicationsActivity;
import dk.lannerex.siesta.activities.ShareListActivity;
import dk.lannerex.siesta.activities.WebViewActivity;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.Download;
import dk.lannerex.siesta.models.Publication;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import io.realm.Realm;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SiestaActionUtilTest extends AppTestCase {

    /**
     * Robolectric's application context, passed to every parse in this test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Parses the URI and asserts that the intent targets the given activity class. When key is
     * non-null, it also asserts that the extra equals value. The URI is the assertion message, so
     * a failure names the route. Extras are compared with equals, so the boxed type matters: an
     * Integer 12 does not match a Long 12L. A null intent fails with a NullPointerException at
     * getComponent, not with an assertion.
     */
    private Intent route(String uri, Class<?> screen, String key, Object value) {
        Intent intent = SiestaActionUtil.Companion.parseActionToIntent(Uri.parse(uri), context);
        assertEquals(uri, screen.getName(), intent.getComponent().getClassName());
        if (key != null) {
            assertEquals(uri, value, intent.getExtras().get(key));
        }
        return intent;
    }

    @Test
    public void eachKnownHostOpensItsScreenAndAnUnknownOneNothing() {
        // Logs in before routing; the download created further down uses getCurrentUserData().
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        RealmManager realm = RealmManager.getInstance();
        Publication publication = new Publication();
        // Id 9020 is the one the openpublication URIs use and the one the download is tied to.
        publication.setId(9020);
        publication.setTitle("Stored");
        realm.updatePublications(publication);

        route("napp://home", HomePageActivity.class, null, null);
        route("siesta://openpublicationlist", PublicationsActivity.class, null, null);
        route("napp://openfolder?folderid=12", PublicationsActivity.class, "KeyFolderId", 12);
        route("napp://openpublication?publicationid=9020", PublicationDetailsActivity.class, "KeyPublicationId", 9020);
        route("napp://opendownloads", DownloadsActivity.class, null, null);
        route("napp://openfavorites", FavoritesActivity.class, null, null);
        route("napp://openmessages", MessagesActivity.class, null, null);
        route("napp://openforms", FormListActivity.class, null, null);
        // formid is expected as the Long 3L, unlike the Integer ids of folders, publications and
        // products.
        route("siestademo://openform?formid=3", FormActivity.class, "KeyFormId", 3L);
        route("napp://openshares", ShareListActivity.class, null, null);
        route("napp://openproduct?productid=7", ProductActivity.class, "ProductIdKey", 7);
        // The url parameter is percent-encoded in the URI and expected decoded in the extra; the
        // title parameter is not checked.
        route("napp://openexternal?url=http%3A%2F%2F127.0.0.1%2Fx&title=X", WebViewActivity.class, "UrlIntentKey", "http://127.0.0.1/x");

        // With a download for publication 9020 in place, the same openpublication URI must now
        // route to the PDF reader, not the details screen.
        realm.createDownload(1L, "http://127.0.0.1/p.pdf", realm.getPublicationById(9020), "pdf", realm.getCurrentUserData());
        // The file path is set in its own write transaction on the default Realm, found by
        // downloadId 1. A Realm object can only be changed between beginTransaction and
        // commitTransaction.
        Realm r = Realm.getDefaultInstance();
        r.beginTransaction();
        r.where(Download.class).equalTo("downloadId", 1L).findFirst().setFile("/tmp/p.pdf");
        r.commitTransaction();
        Intent reader = route("napp://openpublication?publicationid=9020", NappPDFLauncher.class, "KeyPublicationId", 9020);
        // The reader receives the stored file's path as the intent's data.
        assertEquals("/tmp/p.pdf", reader.getData().getPath());

        // An unknown host such as opennowhere yields null rather than a fallback screen.
        assertNull(SiestaActionUtil.Companion.parseActionToIntent(Uri.parse("napp://opennowhere?id=1"), context));
    }
}

/*
 * Robolectric tests of links in PDF pages shown by the reader activity. Each test opens a
 * publication and waits for the page view to gain its link holders: child 0 is the page image and
 * later children are MediaHolder views. A link is tapped by dragging to the same point. The tests
 * cover web links in a dialog, internal page links and links to another publication through its
 * details screen. They also cover favourites and inline web views after a page is revisited, and
 * video players, including a cached copy of the clip.
 */
package dk.lannerex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import dk.lannerex.pdf.activity.OutlineActivity;
import dk.lannerex.pdf.annotation.VideoAnnotation;
import dk.lannerex.pdf.media.MediaHolder;
import dk.lannerex.pdf.utils.SystemHelper;
import dk.lannerex.pdf.view.NappPDFPageView;
import dk.lannerex.pdf.view.NappPDFReaderView;
import dk.lannerex.pdfviewer.R;
import dk.lannerex.siesta.TestSiestaApplication;
import dk.lannerex.siesta.activities.PublicationDetailsActivity;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.testing.PublicationsDriver;
import dk.lannerex.siesta.testing.ReaderTestCase;

import java.io.File;
import java.nio.file.Files;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

public class LinksTest extends ReaderTestCase {
    /**
     * Target of the link in the generated video PDF and the key for SystemHelper's cache file, so
     * both video tests compare player paths against it.
     */
    private static final String CLIP = "https://www.vendor-site.example/clip.mp4";

    @Test
    public void aWebLinkOpensItsWebViewAndAnInternalLinkGoesToItsPage() throws Exception {
        NappPDFActivity reader = openReader(publicationIntent(download(1), "pub-1", "Price list 2024"));
        NappPDFReaderView doc = docView(reader);
        NappPDFPageView page = (NappPDFPageView) doc.getSelectedView();
        // Two children: the page image and one link holder; the internal link below is reached by
        // coordinates, not through a holder.
        settleUntil(() -> page.getChildCount() == 2);
        MediaHolder web = (MediaHolder) page.getChildAt(1);

        // The page's first link goes to the web; the one right below it to the last page.
        float x = web.getX() + 4;
        // 4 px inside the holder's left edge, at its vertical middle, so the tap lands within the
        // link.
        float y = web.getY() + web.getHeight() / 2f;
        // Equal start and end points make the drag a tap.
        drag(doc, x, y, x, y);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://www.vendor-site.example", shadowOf((WebView) dialog.findViewById(R.id.webview)).getLastLoadedUrl());
        dialog.dismiss();

        // One holder height further down hits the link below: a holder at y 100 and 40 high is
        // tapped at 120, then at 160.
        y += web.getHeight();
        drag(doc, x, y, x, y);
        // The displayed index counts from 0 and the indicator from 1, so 2 and "3 of 3" both mean
        // the last page.
        assertEquals(2, doc.getDisplayedViewIndex());
        assertEquals("3 of 3", indicator(reader));
    }

    @Test
    @Config(application = TestSiestaApplication.class)
    public void aPdfLinkToAPublicationNotDownloadedLeadsToItsDetailsAndThenToItsPage() {
        NappPDFActivity reader = openPriceListInApp(1);
        tap(reader, link(reader, "pdflink"));
        // The tapped link opens the details screen of publication 3.
        Intent details = linkedScreen();
        assertEquals(PublicationDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("KeyPublicationId", -1));

        // Downloaded from the details screen, it opens at the linked page (page=2).
        ActivityController<PublicationDetailsActivity> screen = Robolectric.buildActivity(PublicationDetailsActivity.class, details).setup();
        PublicationsDriver.download(screen, 3);
        screen.get().findViewById(dk.lannerex.siesta.R.id.actionButton).performClick();
        // The details screen's action button starts the reader; its intent is taken from the
        // details activity's shadow and opened.
        assertEquals("2 of 3", indicator(openReader(shadowOf(screen.get()).getNextStartedActivity())));
    }

    @Test
    @Config(application = TestSiestaApplication.class)
    public void backFromALinkedPublicationLeavesTheFirstReaderOnItsOwnDocument() {
        NappPDFActivity first = openPriceListInApp(0);
        // The first reader's page image, kept to prove later that it still shows its own document.
        Bitmap own = pageImage(first);
        // A leftward drag of 200 px; after coming back, the same drag reversed must bring the
        // first image back.
        drag(docView(first), 250, 40, 50, 50);
        tap(first, link(first, "pdflink"));
        ActivityController<PublicationDetailsActivity> details = Robolectric.buildActivity(PublicationDetailsActivity.class, linkedScreen()).setup();
        PublicationsDriver.download(details, 3);
        details.get().findViewById(dk.lannerex.siesta.R.id.actionButton).performClick();
        NappPDFActivity linked = openReader(shadowOf(details.get()).getNextStartedActivity());
        // The linked reader must render a different page than the first reader.
        assertFalse(pageImage(linked).sameAs(own));

        back(linked, first);
        drag(docView(first), 50, 40, 250, 50);
        assertTrue(pageImage(first).sameAs(own));
        // The first reader's outline lists three entries; a third one titled "Terms" shows it
        // still reads its own document after going back.
        RecyclerView contents = openFromMenu(first, R.id.reader_outline, OutlineActivity.class).findViewById(R.id.outlineRecyclerView);
        settleUntil(() -> contents.getChildCount() == 3);
        assertEquals("Terms", ((TextView) contents.getChildAt(2).findViewById(R.id.outlineItemTitle)).getText().toString());
    }

    @Test
    @Config(application = TestSiestaApplication.class)
    public void aRevisitedPageKeepsItsNappAndWebviewLinks() {
        NappPDFActivity reader = openPriceListInApp(1);
        // Waits for the link holders before dragging away and back, so the revisit has to rebuild
        // them.
        link(reader, "addtofavorites");
        drag(docView(reader), 50, 40, 250, 50);
        drag(docView(reader), 250, 40, 50, 50);

        // The thermostat holder carries an inline WebView as its first child.
        WebView inline = (WebView) link(reader, "thermostat").getChildAt(0);
        assertEquals("http://www.vendor-site.example/thermostat", shadowOf(inline).getLastLoadedUrl());
        tap(reader, link(reader, "addtofavorites"));
        // Tapping the favourites link stores exactly one favourite for the logged-in user in
        // Realm.
        assertEquals(1, RealmManager.getInstance().getFavoritesForUser(UserManager.getInstance().getUserID()).size());
    }

    @Test
    public void anAutostartVideoPlaysWhenItsPageIsShown() throws Exception {
        NappPDFActivity reader = openReader(publicationIntent(download(1), "pub-1", "Price list 2024").putExtra("KeyPageToDisplay", 2));
        MediaHolder video = link(reader, "clip.mp4");
        // The video view appears inside the holder later than the holder itself, so it is waited
        // for before playback is asserted.
        settleUntil(() -> video.findViewById(R.id.videoView) != null);
        assertTrue(((VideoView) video.findViewById(R.id.videoView)).isPlaying());
    }

    /** The shown page's link whose url holds part, once the page has its link views. */
    private static MediaHolder link(NappPDFActivity reader, String part) {
        NappPDFPageView page = (NappPDFPageView) docView(reader).getSelectedView();
        settleUntil(() -> linkOn(page, part) != null);
        return linkOn(page, part);
    }

    private static MediaHolder linkOn(NappPDFPageView page, String part) {
        // Starts at 1 to skip the page image; the first holder whose base URL contains part wins,
        // and null means none is there yet.
        for (int i = 1; i < page.getChildCount(); i++) {
            MediaHolder holder = (MediaHolder) page.getChildAt(i);
            if (holder.getLinkInfo().baseUrl.contains(part)) {
                return holder;
            }
        }
        return null;
    }

    private static void tap(NappPDFActivity reader, MediaHolder link) {
        float x = link.getX() + 4;
        float y = link.getY() + link.getHeight() / 2f;
        drag(docView(reader), x, y, x, y);
    }

    /** The screen the app starts for a tapped link. */
    private Intent linkedScreen() {
        // peek leaves the intent queued; getNextStartedActivity then takes it off the queue, so a
        // later call sees the next one.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private static Bitmap pageImage(NappPDFActivity reader) {
        ImageView image = (ImageView) ((NappPDFPageView) docView(reader).getSelectedView()).getChildAt(0);
        settleUntil(() -> image.getDrawable() != null);
        return ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    @Test
    public void aVideoLinkGetsAVideoPlayer() throws Exception {
        assertEquals(CLIP, shadowOf(videoOnFirstPage()).getVideoPath());
    }

    @Test
    public void aVideoPlaysItsCachedCopyWhenThereIsOne() throws Exception {
        File cached = SystemHelper.getCacheForUrl(app, CLIP);
        cached.getParentFile().mkdirs();
        // A one-byte file at CLIP's cache path is enough for the player to be given that file
        // instead of the URL.
        Files.write(cached.toPath(), new byte[]{1});
        assertEquals(cached.getPath(), shadowOf(videoOnFirstPage()).getVideoPath());
    }

    private VideoView videoOnFirstPage() throws Exception {
        // Builds a one-page A4 PDF whose only annotation is a link with a URI action to CLIP, then
        // opens it in the reader.
        File pdf = new File(app.getFilesDir(), "video.pdf");
        try (PDDocument document = new PDDocument()) {
            PDPage first = new PDPage(PDRectangle.A4);
            document.addPage(first);
            PDActionURI action = new PDActionURI();
            action.setURI(CLIP);
            PDAnnotationLink link = new PDAnnotationLink();
            // PDRectangle takes x, y, width and height in PDF points from the bottom-left corner.
            // The link therefore spans x 100 to 400 and y 400 to 600 on the A4 page of about 595
            // by 842 points.
            link.setRectangle(new PDRectangle(100, 400, 300, 200));
            link.setAction(action);
            first.getAnnotations().add(link);
            document.save(pdf);
        }
        NappPDFActivity reader = openReader(publicationIntent(pdf, "video", "Video"));
        NappPDFPageView page = (NappPDFPageView) docView(reader).getSelectedView();
        settleUntil(() -> page.getChildCount() == 2);
        MediaHolder holder = (MediaHolder) page.getChildAt(1);
        // The mp4 link must have been turned into a VideoAnnotation for a player to exist.
        assertTrue(holder.getLinkInfo().getAnnotation() instanceof VideoAnnotation);
        return holder.findViewById(R.id.videoView);
    }
}

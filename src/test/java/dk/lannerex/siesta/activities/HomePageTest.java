/*
 * Checks the home page, which is built from a list of components. After login the launcher opens
 * it, showing each component in order along with the reading progress saved earlier. The fetched
 * page is kept when the screen resumes and is shown from storage when offline. Tapping a
 * publication fetches it before opening its details, and shortcuts start their screens. The
 * helpers read the page as the first child of the content frame and find tappable views by their
 * visible text.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import dk.lannerex.api.PDFViewerApi;
import dk.lannerex.siesta.AppConstant;
import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.HomePageManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class HomePageTest extends AppTestCase {

    private HomePageActivity logInAndStart() {
        return AppDriver.logInAndStart("appuser@example.com", "PASSWORD_PLACEHOLDER");
    }

    private static ViewGroup page(HomePageActivity home) {
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.contentFrame)).getChildAt(0);
    }

    private static List<String> kinds(ViewGroup page) {
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < page.getChildCount(); i++) {
            // Simple class names let the test compare the page's component order as a list of
            // strings.
            kinds.add(page.getChildAt(i).getClass().getSimpleName());
        }
        return kinds;
    }

    private static void tap(HomePageActivity home, String text) {
        View view = AppDriver.findText(home.findViewById(R.id.contentFrame), text);
        // The text usually sits inside a clickable container, so this climbs the parents until one
        // handles clicks; the text must have such an ancestor.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    @Test
    public void afterLoginTheFirstScreenIsTheHomePageWithEachComponentAndTheRecentReads() {
        Context app = RuntimeEnvironment.getApplication();
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        String priceList = RealmManager.getInstance().getPublicationById(1).getRemoteId();
        PDFViewerApi reader = new PDFViewerApi(app);
        // Progress is saved for the stored price list at 3 of 10, and for an id that no stored
        // publication has.
        reader.saveReadingProgress(priceList, UserManager.getInstance().getCurrentAccountId(), UserManager.getInstance().getUserID(), 3, 10);
        reader.saveReadingProgress("pub-gone", UserManager.getInstance().getCurrentAccountId(), UserManager.getInstance().getUserID(), 1, 10);

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The launcher finishes once it has started the home page.
        waitFor(launcher::isFinishing);
        HomePageActivity home = AppDriver.openStarted(launcher, HomePageActivity.class);
        ViewGroup page = page(home);

        assertEquals(Arrays.asList("BannerComponent", "ShortcutContainerComponent", "RecentsComponent", "CarouselComponent",
                "BannerComponent", "VideoComponent", "ProductComponent", "PublicationComponent", "ShortcutComponent"), kinds(page));
        // Both banner components hold two pages.
        assertEquals(2, ((ViewPager) page.getChildAt(0).findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(2, ((ViewPager) page.getChildAt(4).findViewById(R.id.pager)).getAdapter().getCount());
        List<String> texts = AppDriver.visibleTexts(page);
        for (String title : new String[]{"Shortcuts", "Publications", "Downloads", "Favorites", "Messages", "Continue reading",
                "Featured publications", "Company brochure", "HX-200 product sheet", "Gallery", "See the HX-200 at work",
                "Heat pump HX-200", "Price list 2024", "Forms"}) {
            assertTrue(title + " in " + texts, texts.contains(title));
        }
        View recents = page.getChildAt(2);
        assertEquals(Arrays.asList("Continue reading", "Price list 2024"), AppDriver.visibleTexts(recents));
        // The progress of 3 of 10 saved above shows as 40 on the bar.
        assertEquals(40, ((android.widget.ProgressBar) recents.findViewById(R.id.reading_progress_bar)).getProgress());
        // Only one progress record is left for the user; the one for the unknown id is gone.
        assertEquals(1, reader.getReadingProgressByUser(UserManager.getInstance().getUserID(), UserManager.getInstance().getCurrentAccountId()).size());
    }

    @Test
    public void theFetchedPageIsKeptSoAResumeDoesNotRebuildAndOfflineTheCachedPageShows() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        Context app = RuntimeEnvironment.getApplication();
        // The stored components are cut to one, so reaching nine again shows the page was fetched
        // from the server.
        HomePageManager.getInstance().setComponents(HomePageManager.getInstance().getComponents().subList(0, 1));

        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        waitFor(() -> page(controller.get()).getChildCount() == 9);
        assertEquals(9, HomePageManager.getInstance().getComponents().size());
        ViewGroup fetched = page(controller.get());
        controller.pause().resume();
        waitFor(() -> true);
        // The same view instance after pause and resume shows the page was not rebuilt.
        assertSame(fetched, page(controller.get()));
        controller.pause().stop().destroy();

        // With no connection, a new screen shows the nine stored components, including the
        // product.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        HomePageActivity offline = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        waitFor(() -> true);
        assertEquals(9, page(offline).getChildCount());
        assertNotNull(AppDriver.findText(offline.getWindow().getDecorView(), "Heat pump HX-200"));
    }

    @Test
    public void tappingAPublicationFetchesItAndOpensItsDetailsAndAShortcutOpensItsScreen() {
        HomePageActivity home = logInAndStart();
        // Publication 2 is not stored before the tap, so opening it requires a fetch.
        assertNull(RealmManager.getInstance().getPublicationById(2));

        tap(home, "Company brochure");
        // The progress overlay is hidden once the fetch ends.
        waitFor(() -> home.findViewById(R.id.progressWrapper).getVisibility() == View.GONE);
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicationDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the id of the fetched publication, which is now stored with
        // its title.
        assertEquals(2, details.getIntExtra(AppConstant.KEY_PUBLICATION_ID, -1));
        assertEquals("Company brochure", RealmManager.getInstance().getPublicationById(2).getTitle());

        // Shortcuts start their screens directly, without a fetch.
        tap(home, "Downloads");
        assertEquals(DownloadsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(home, "Forms");
        assertEquals(FormListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}

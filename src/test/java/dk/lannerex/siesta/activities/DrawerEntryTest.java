/*
 * Drives the navigation drawer of a signed-in user and checks three things: each entry opens the
 * screen it names, the entries offered depend on the account, and the version footer sits below
 * the menu. Every test logs in through AppDriver first. The tap helper then finds an entry by its
 * visible title, fires it on the drawer's menu and returns the activity it started. Later
 * assertions therefore read from a running screen rather than from an intent.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;

public class DrawerEntryTest extends AppTestCase {

    /** Taps the drawer entry with the given title and opens the screen it starts. */
    private static <T extends Activity> T tap(Activity screen, String title, Class<T> type) {
        // The menu comes straight from the NavigationView, so an entry can be fired without
        // opening the drawer.
        Menu menu = ((NavigationView) screen.findViewById(R.id.navigation_drawer_view)).getMenu();
        // The position is looked up by title in AppDriver.drawerTitles, so the title must be one
        // of the drawer's titles for the index to point at a real entry.
        MenuItem entry = menu.getItem(AppDriver.drawerTitles(screen).indexOf(title));
        ((MenuBuilder) menu).performItemAction(entry, 0);
        // The caller's class fixes the return type, so each test gets the started screen as the
        // activity it expects.
        return AppDriver.openStarted(screen, type);
    }

    @Test
    public void drawerEntryOpensItsScreen() {
        Activity home = AppDriver.logInAndStart("appuser@example.com", "PASSWORD_PLACEHOLDER");

        DownloadsActivity screen = tap(home, "Downloads", DownloadsActivity.class);
        // Reading the support action bar's title also checks that the screen set its own title,
        // not only that an activity of this class started.
        assertEquals("Downloads", screen.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void theShopScreensOpenFromTheDrawerOfTheUsersAllowedThem() {
        Activity home = AppDriver.logInAndStart("appuser@example.com", "PASSWORD_PLACEHOLDER");

        // Every tap starts from the same home screen, so each shop screen is checked on its own; a
        // non-null view from its layout shows the screen set its content.
        assertNotNull(tap(home, "Products", ProductsActivity.class).findViewById(R.id.main_content));
        assertNotNull(tap(home, "Stock lookup", StockLookupActivity.class).findViewById(R.id.auto_search));
        assertNotNull(tap(home, "My orders", MyOrdersActivity.class).findViewById(R.id.ordersRecyclerView));
    }

    @Test
    public void aBuyerHasTheProductsAndOrdersButNoStockLookup() {
        // This account is not the one the other tests use, and its drawer has no Stock lookup, so
        // the drawer follows what each account may use.
        List<String> titles = AppDriver.drawerTitles(AppDriver.logInAndStart("buyer@example.com", "buyer-pass-1"));

        // The full title list is the failure message, so a failed check shows which entries were
        // present.
        assertTrue(titles.toString(), titles.contains("Products") && titles.contains("My orders"));
        assertFalse(titles.contains("Stock lookup"));
    }

    @Test
    public void entriesWhoseContentIsNotStoredYetFetchAndOpenIt() {
        Activity home = AppDriver.logInAndStart("appuser@example.com", "PASSWORD_PLACEHOLDER");
        // Form 1 is not stored before the tap, so opening the entry can only succeed if it fetches
        // the form first.
        assertNull(RealmManager.getInstance().getFormById(1));

        assertEquals("Visit report", tap(home, "Visit report", FormActivity.class).getSupportActionBar().getTitle().toString());
        ProductActivity product = tap(home, "Featured product", ProductActivity.class);
        // The product screen must still be open after the fetch, and the name read next comes from
        // the fetched product.
        assertFalse(product.isFinishing());
        assertEquals("Heat pump HX-200", ((TextView) product.findViewById(R.id.productNameTextView)).getText().toString());
        assertEquals("Product sheets", tap(home, "Product sheets", PublicationsActivity.class).getSupportActionBar().getTitle().toString());
    }

    @Test
    public void aboutUsShowsItsTitleAndSendsTheAppsHeaders() throws Exception {
        Activity home = AppDriver.logInAndStart("appuser@example.com", "PASSWORD_PLACEHOLDER");

        WebViewActivity about = tap(home, "About us", WebViewActivity.class);
        assertEquals("About us", about.getSupportActionBar().getTitle().toString());
        WebView web = about.findViewById(R.id.web_view);
        // The page is obtained by asking the web view's client to intercept the last loaded URL,
        // which yields the response the web view would show; it must greet the signed-in user.
        WebResourceResponse page = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(new String(page.getData().readAllBytes(), StandardCharsets.UTF_8).contains("Signed in as Alex Appuser"));
    }

    @Test
    public void theVersionFooterCoversNoRow() {
        Activity home = AppDriver.logInAndStart("appuser@example.com", "PASSWORD_PLACEHOLDER");
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        // An always-true condition gives pending main-thread work, such as the drawer opening and
        // laying out, a chance to run before positions are measured.
        waitFor(() -> true);

        View menu = home.findViewById(R.id.navigation_drawer_view);
        int[] menuAt = new int[2];
        int[] footerAt = new int[2];
        menu.getLocationOnScreen(menuAt);
        home.findViewById(R.id.footer_app_version).getLocationOnScreen(footerAt);
        // The footer's top must be at or below the menu's bottom edge: with the menu at y 100 and
        // height 500, the footer must start at y 600 or lower.
        assertTrue(footerAt[1] >= menuAt[1] + menu.getHeight());
    }
}

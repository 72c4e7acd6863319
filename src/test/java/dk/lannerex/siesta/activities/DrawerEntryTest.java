package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.NavigationView;
import android.support.v7.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuItem;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerEntryTest extends AppTestCase {

    @Test
    public void drawerEntryOpensItsScreen() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        PublicationsActivity publications = Robolectric.buildActivity(PublicationsActivity.class).setup().get();

        Menu menu = ((NavigationView) publications.findViewById(R.id.navigation_drawer_view)).getMenu();
        MenuItem downloads = null;
        for (int i = 0; i < menu.size(); i++) {
            if ("Downloads".contentEquals(menu.getItem(i).getTitle())) {
                downloads = menu.getItem(i);
            }
        }
        ((MenuBuilder) menu).performItemAction(downloads, 0);

        DownloadsActivity screen = AppDriver.openStarted(publications, DownloadsActivity.class);
        assertEquals("Downloads", screen.getSupportActionBar().getTitle().toString());
    }
}

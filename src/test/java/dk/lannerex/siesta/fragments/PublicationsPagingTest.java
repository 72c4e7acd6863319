/*
 * Checks paging of the root publication list. `serveFortyMoreInTheRootFolder` copies the seed
 * files into a temporary folder, adds a file with forty extra root publications and restarts the
 * stub server on that folder. After login, the first page stores 30 root publications. Scrolling
 * to the last row loads the next page. `stored` counts root publications in the Realm store, and
 * `find` locates the list's `RecyclerView`.
 */
package dk.lannerex.siesta.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.PublicationsActivity;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.stubserver.SiestaStubServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

public class PublicationsPagingTest extends AppTestCase {

    /**
     * JUnit creates a fresh temporary folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void theNextPageOfThirtyIsAddedToThoseStored() throws IOException {
        serveFortyMoreInTheRootFolder();
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        PublicationsActivity screen = Robolectric.buildActivity(PublicationsActivity.class).setup().get();
        // The first page holds 30 publications.
        waitFor(() -> stored() == 30);

        RecyclerView rows = find(screen.findViewById(R.id.main_content));
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        // 1 seeded root publication plus 40 added gives 41, so the second page adds the remaining
        // 11. The 43 adapter items match 41 publications plus the two root folders seen in
        // PublicationsTest.
        waitFor(() -> stored() == 41);
        waitFor(() -> rows.getAdapter().getItemCount() == 43);
        // Checked again after the adapter settles, so no further page was loaded.
        assertEquals(41, stored());
    }

    private static int stored() {
        return RealmManager.getInstance().getPublicationsWithinFolder(0, false).size();
    }

    private void serveFortyMoreInTheRootFolder() throws IOException {
        Path seed = folder.getRoot().toPath();
        // The path is relative, so it is resolved against the working directory the tests run
        // from.
        try (Stream<Path> files = Files.list(Paths.get("stubs/dk/lannerex/stubserver/seed"))) {
            // Files.copy throws if a target already exists; the folder is fresh for each test, so
            // nothing clashes.
            for (Path f : (Iterable<Path>) files::iterator) Files.copy(f, seed.resolve(f.getFileName()));
        }
        JsonArray publications = new JsonArray();
        // Ids run from 101 to 140, and sortOrder from 2 to 41.
        for (int i = 1; i <= 40; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", 100 + i);
            p.addProperty("title", "Catalogue " + i);
            p.addProperty("slug", "catalogue-" + i);
            p.addProperty("folderId", 0);
            p.addProperty("isPublic", true);
            p.addProperty("sortOrder", 1 + i);
            p.addProperty("description", "Catalogue page " + i);
            p.addProperty("publishedStart", "2024-04-01T08:00:00+0000");
            p.addProperty("updatedAt", "2024-04-01T08:00:00+0000");
            JsonObject page = new JsonObject();
            page.addProperty("heading", "Catalogue " + i);
            page.addProperty("text", "Products of the catalogue.");
            JsonArray pages = new JsonArray();
            pages.add(page);
            p.add("pages", pages);
            publications.add(p);
        }
        JsonObject extra = new JsonObject();
        extra.add("publications", publications);
        // The extra file sits next to the copied seed files in the same folder.
        Files.writeString(seed.resolve("zz-catalogue.json"), extra.toString());
        // The old server is stopped first, since the new one binds the same PORT. Replacing the
        // field lets later uses of server in this test reach the new instance.
        server.stop();
        server = new SiestaStubServer(seed);
        server.start(PORT);
    }

    private static RecyclerView find(View view) {
        // Depth-first over the view tree: returns the first RecyclerView found, or null if there
        // is none.
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}

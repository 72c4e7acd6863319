/*
 * Exercises the product grid: the full catalogue, filtering by name, price range and SKU with each
 * sort order, clearing the filters, loading a second page, and the same filtering offline on
 * stored data. applyFilters writes every filter component in the container on each call, using an
 * empty text for null. Each call therefore replaces all earlier filter values instead of adding to
 * them, then applies them and waits for the grid to change.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;
import dk.lannerex.siesta.views.filterview.FilterView;
import dk.lannerex.siesta.views.filterview.components.FilterComponent;
import dk.lannerex.stubserver.SiestaStubServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.angmarch.views.NiceSpinner;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ProductsBrowseTest extends AppTestCase {

    /**
     * The grid order expected right after opening, before any filter or sort has been applied.
     */
    private static final List<String> CATALOGUE = Arrays.asList("Heat pump HX-200", "Heat pump HX-300", "Wall bracket",
            "Smart thermostat", "Filter set HX-200", "Filter set HX-300", "Circulation pump");

    @Test
    public void theGridShowsTheCatalogueAndTheFiltersAndSortNarrowAndOrderIt() {
        ProductsActivity products = ShopDriver.open(ProductsActivity.class, "appuser@example.com", "PASSWORD_PLACEHOLDER");
        waitFor(() -> ShopDriver.gridNames(products).size() == CATALOGUE.size());
        assertEquals(CATALOGUE, ShopDriver.gridNames(products));
        View firstRow = ((RecyclerView) products.findViewById(R.id.productsRecyclerView)).getChildAt(0);
        assertEquals("HX-200", ((TextView) firstRow.findViewById(R.id.skuTextView)).getText().toString());
        assertEquals("\u20ac 4990", ((TextView) firstRow.findViewById(R.id.priceFormattedTextView)).getText().toString());

        // "heat" matches both heat pumps although their names are capitalised. The visible
        // indicator marks that a filter is active.
        applyFilters(products, "heat", null, null, null, 0);
        assertEquals(Arrays.asList("Heat pump HX-200", "Heat pump HX-300"), ShopDriver.gridNames(products));
        assertTrue(products.findViewById(R.id.indicator).getVisibility() == View.VISIBLE);

        // The name field is reset to empty here, so only the 100 to 400 price range narrows the
        // grid, sorted highest price first.
        applyFilters(products, null, "100", "400", null, FilterView.SortType.PRICE_HIGHEST_FIRST.ordinal());
        assertEquals(Arrays.asList("Circulation pump", "Smart thermostat", "Wall bracket"), ShopDriver.gridNames(products));

        // Only the two filter sets match this SKU text, and NAME_ZA puts HX-300 before HX-200.
        applyFilters(products, null, null, null, "flt", FilterView.SortType.NAME_ZA.ordinal());
        assertEquals(Arrays.asList("Filter set HX-300", "Filter set HX-200"), ShopDriver.gridNames(products));

        products.findViewById(R.id.clearFiltersButton).performClick();
        waitFor(() -> ShopDriver.gridNames(products).size() == CATALOGUE.size());
        // After clearing, all seven come back in A to Z name order, not in CATALOGUE order, and
        // not in the Z to A sort of the last apply.
        assertEquals(Arrays.asList("Circulation pump", "Filter set HX-200", "Filter set HX-300", "Heat pump HX-200", "Heat pump HX-300",
                "Smart thermostat", "Wall bracket"), ShopDriver.gridNames(products));
    }

    @Test
    public void aSecondPageLoadsWhenTheGridScrollsPastTheFirst() throws Exception {
        // Copies the seed files into a temporary directory so the extra products change only this
        // test's server data.
        Path seed = Files.createTempDirectory("seed");
        for (String file : new String[]{"accounts.json", "content.json", "sharing.json", "shop.json"}) {
            Files.copy(Paths.get("stubs/dk/lannerex/stubserver/seed", file), seed.resolve(file));
        }
        StringBuilder extra = new StringBuilder();
        // Adds ids 9 to 60, which is 52 parts, for 59 products in total. Each part has SKU P-NN,
        // name Part NN and a price equal to its id, for example id 9 gives P-09, Part 09, price 9.
        for (int id = 9; id <= 60; id++) {
            extra.append(String.format("{\"id\": %d, \"sku\": \"P-%02d\", \"name\": \"Part %02d\", \"slug\": \"part-%d\", \"price\": %d, \"status\": 1,"
                    + " \"categories\": [3], \"manufacturer\": \"Siesta Demo\", \"description\": \"\", \"metaData\": {}, \"stock\": {\"1\": 1}},", id, id, id, id, id));
        }
        // replaceFirst inserts the generated objects right after the opening bracket of the
        // products array. Their trailing commas are followed by the existing entries.
        String shop = new String(Files.readAllBytes(seed.resolve("shop.json")), "UTF-8").replaceFirst("\"products\"\\s*:\\s*\\[", "\"products\": [" + extra);
        Files.write(seed.resolve("shop.json"), shop.getBytes("UTF-8"));
        // Restarts the server on the same PORT with the new seed, so the app still reaches it at
        // the same address.
        server.stop();
        server = new SiestaStubServer(seed);
        server.start(PORT);

        ProductsActivity products = ShopDriver.open(ProductsActivity.class, "appuser@example.com", "PASSWORD_PLACEHOLDER");
        // A null at position 50 means the grid already knows the total of 59 but has loaded only
        // the first 50 names. Positions 50 to 58 stay null until the next page arrives.
        waitFor(() -> ShopDriver.gridNames(products).size() > 50);
        assertNull(ShopDriver.gridNames(products).get(50));
        RecyclerView grid = products.findViewById(R.id.productsRecyclerView);
        // Scrolling to position 52 moves past the first page. Each wait round idles the main
        // looper 50 ms so delayed loading work can run, until no null names remain.
        grid.scrollToPosition(52);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !ShopDriver.gridNames(products).contains(null);
        });

        List<String> expected = new ArrayList<>(CATALOGUE);
        // The full list expected is the catalogue followed by Part 09 through Part 60.
        for (int id = 9; id <= 60; id++) expected.add(String.format("Part %02d", id));
        assertEquals(expected, ShopDriver.gridNames(products));
    }

    @Test
    public void offlineTheStoredCatalogueIsFilteredAndSortedByNameAndPriceBothWays() {
        // The online load comes first so the catalogue is stored locally before the connection is
        // cut and a new activity is built.
        ProductsActivity online = ShopDriver.open(ProductsActivity.class, "appuser@example.com", "PASSWORD_PLACEHOLDER");
        waitFor(() -> ShopDriver.gridNames(online).size() == CATALOGUE.size());
        ShopDriver.setOnline(false);
        ProductsActivity products = Robolectric.buildActivity(ProductsActivity.class).setup().get();
        waitFor(() -> ShopDriver.gridNames(products).size() == CATALOGUE.size());

        // The bounds 149 and 389 keep the same three items as the online 100 to 400 range, sorted
        // highest price first on the stored data.
        applyFilters(products, null, "149", "389", null, FilterView.SortType.PRICE_HIGHEST_FIRST.ordinal());
        assertEquals(Arrays.asList("Circulation pump", "Smart thermostat", "Wall bracket"), ShopDriver.gridNames(products));
        // Both filters match case-insensitively offline: "PUMP" and "hx" together leave only the
        // two heat pumps, and the circulation pump drops out because its name has no "hx".
        applyFilters(products, "PUMP", null, null, "hx", FilterView.SortType.NAME_ZA.ordinal());
        assertEquals(Arrays.asList("Heat pump HX-300", "Heat pump HX-200"), ShopDriver.gridNames(products));
        // These two calls differ only in the sort, so the swap of the thermostat and the bracket
        // comes from the sort, under the same 249 price maximum.
        applyFilters(products, null, null, "249", null, FilterView.SortType.PRICE_LOWEST_FIRST.ordinal());
        assertEquals(Arrays.asList("Filter set HX-200", "Filter set HX-300", "Wall bracket", "Smart thermostat"), ShopDriver.gridNames(products));
        applyFilters(products, null, null, "249", null, FilterView.SortType.NAME_AZ.ordinal());
        assertEquals(Arrays.asList("Filter set HX-200", "Filter set HX-300", "Smart thermostat", "Wall bracket"), ShopDriver.gridNames(products));
    }

    /**
     * The sort argument is a SortType ordinal passed as the spinner index, so the spinner's items
     * are expected in the enum's order.
     */
    private static void applyFilters(ProductsActivity products, String name, String min, String max, String sku, int sort) {
        ViewGroup filters = products.findViewById(R.id.filterContainer);
        for (int i = 0; i < filters.getChildCount(); i++) {
            FilterComponent filter = (FilterComponent) filters.getChildAt(i);
            switch (filter.getFilterType()) {
                case NAME: type(filter, name); break;
                case PRICE_MIN: type(filter, min); break;
                case PRICE_MAX: type(filter, max); break;
                case SKU: type(filter, sku); break;
                case SORT: ((NiceSpinner) filter.findViewById(R.id.spinner)).setSelectedIndex(sort); break;
            }
        }
        List<String> before = ShopDriver.gridNames(products);
        products.findViewById(R.id.applyFiltersButton).performClick();
        // Waits for a non-empty grid that differs from the snapshot taken before the click. A call
        // whose filters give the same list as before never meets this condition.
        waitFor(() -> !ShopDriver.gridNames(products).isEmpty() && !ShopDriver.gridNames(products).equals(before));
    }

    /**
     * A null text clears the field, so the filter is not applied.
     */
    private static void type(FilterComponent filter, String text) {
        ((EditText) filter.findViewById(R.id.editText)).setText(text == null ? "" : text);
    }
}

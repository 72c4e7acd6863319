/*
 * Checks stock lookup by product. `lookUp` types a query and picks the named product from the
 * results. It then waits for that product's stock to load and returns each warehouse row as name
 * and count. The test first opens the product grid online and waits for its seven products. It
 * then looks up HX-200 online, and HX-300 and HX-200 again with `ShopDriver` set offline, each on
 * a fresh `StockLookupActivity`.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StockLookupTest extends AppTestCase {

    @Test
    public void aFoundProductShowsItsStockPerWarehouseOnlineAndFromTheStoreOffline() {
        ProductsActivity products = ShopDriver.open(ProductsActivity.class, "appuser@example.com", "PASSWORD_PLACEHOLDER");
        // All seven products must be in the grid before any lookup starts.
        waitFor(() -> ShopDriver.gridNames(products).size() == 7);

        StockLookupActivity lookup = Robolectric.buildActivity(StockLookupActivity.class).setup().get();
        assertEquals(Arrays.asList("COPENHAGEN 12", "MALMO 4", "HAMBURG 0"), lookUp(lookup, "HX-200", "Heat pump HX-200"));

        // Later lookups use new activities, so no result list or stock from an earlier lookup
        // carries over.
        ShopDriver.setOnline(false);
        StockLookupActivity offline = Robolectric.buildActivity(StockLookupActivity.class).setup().get();
        // The partial lower-case query "hx-3" still brings up "Heat pump HX-300", and its counts
        // differ from HX-200's.
        assertEquals(Arrays.asList("COPENHAGEN 3", "MALMO 0", "HAMBURG 7"), lookUp(offline, "hx-3", "Heat pump HX-300"));
        StockLookupActivity again = Robolectric.buildActivity(StockLookupActivity.class).setup().get();
        // Offline, HX-200 shows the same 12, 4 and 0 as online.
        assertEquals(Arrays.asList("COPENHAGEN 12", "MALMO 4", "HAMBURG 0"), lookUp(again, "HX-200", "Heat pump HX-200"));
    }

    /** Searches, picks the product from the results and reads the warehouse rows. */
    private static List<String> lookUp(StockLookupActivity lookup, String query, String name) {
        ((EditText) lookup.findViewById(R.id.search_edit_text)).setText(query);
        // The results list can be shown before it has rows, so both are required.
        waitFor(() -> {
            RecyclerView results = lookup.findViewById(R.id.results_recycler_view);
            return results.isShown() && results.getChildCount() > 0;
        });
        ShopDriver.row(lookup, R.id.results_recycler_view, R.id.stock_item_name, name).findViewById(R.id.item_wrapper).performClick();
        // Rows are read only once the picked product's name is shown, the progress bar is gone and
        // at least one warehouse row exists, so they belong to this product and are complete.
        waitFor(() -> name.equals(ShopDriver.text(lookup, R.id.product_name_text_view))
                && lookup.findViewById(R.id.waiting_for_stock_dolly_progressbar).getVisibility() != android.view.View.VISIBLE
                && ((RecyclerView) lookup.findViewById(R.id.stock_countries_recycler_view)).getChildCount() > 0);
        RecyclerView stock = lookup.findViewById(R.id.stock_countries_recycler_view);
        List<String> rows = new ArrayList<>();
        // getChildCount counts laid-out rows, not adapter items.
        for (int i = 0; i < stock.getChildCount(); i++) {
            rows.add(((TextView) stock.getChildAt(i).findViewById(R.id.warehouse)).getText() + " "
                    + ((TextView) stock.getChildAt(i).findViewById(R.id.count)).getText());
        }
        return rows;
    }
}

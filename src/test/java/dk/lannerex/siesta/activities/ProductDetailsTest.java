/*
 * Marks one product for sharing from the grid, opens its details screen and checks name,
 * manufacturer, SKU, price and metadata. It then adds two units to the cart from the details
 * screen. The server cart for id 1 must show quantity 2, and the cart screen must count one item.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ProductDetailsTest extends AppTestCase {

    @Test
    public void aMarkedProductOpensWithItsDetailsAndGoesToTheCartFromThere() {
        ProductsActivity products = ShopDriver.open(ProductsActivity.class, "appuser@example.com", "PASSWORD_PLACEHOLDER");
        waitFor(() -> ShopDriver.gridNames(products).size() == 7);
        View row = ShopDriver.row(products, R.id.productsRecyclerView, R.id.skuTextView, "HX-300");
        row.findViewById(R.id.shareButtonWrapper).performClick();
        // Tapping the share button records the SKU in preferences immediately, with no wait.
        assertTrue(PreferencesManager.getInstance().hasShareProduct("HX-300"));

        row.findViewById(R.id.productClickableOverlay).performClick();
        ProductActivity product = AppDriver.openStarted(products, ProductActivity.class);
        assertEquals("Heat pump HX-300", ShopDriver.text(product, R.id.productNameTextView));
        assertEquals("Siesta Demo", ShopDriver.text(product, R.id.manufacturerTextView));
        assertEquals("HX-300", ShopDriver.text(product, R.id.skuTextView));
        assertEquals("\u20ac 6490", ShopDriver.text(product, R.id.priceFormattedTextView));
        List<String> details = AppDriver.visibleTexts(product.findViewById(R.id.metadataView));
        // containsAll is used because the metadata view may hold other texts in any order.
        assertTrue(details.toString(), details.containsAll(Arrays.asList("Heat pumps", "Efficiency", "5.1", "Noise", "40 dB")));

        // One plus tap raises the quantity from 1 to 2, which is the "x2" expected on the server.
        product.findViewById(R.id.plusButton).performClick();
        product.findViewById(R.id.addToCartButton).performClick();
        waitFor(() -> ShopDriver.serverCart(server, 1).equals(Collections.singletonList("HX-300 x2")));
        CartActivity cart = ShopDriver.followGoToCart(product, CartActivity.class);
        // The cart shows "Items: 1" even though the line holds two units.
        waitFor(() -> "Items: 1".equals(ShopDriver.text(cart, R.id.totalItemsTextView)));
    }
}

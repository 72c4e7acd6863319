/*
 * Checks that an order placed offline is kept locally as WAITING and sent when the connection
 * returns. A buyer adds one product and the product and customer sync statuses are set. The
 * connection is then cut and the order placed: the server count must not change, and placing again
 * from the now empty cart must not add a local order. After going online, the test waits for the
 * server to receive the order and for the local copy to carry the server's id.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.RealmManager;
import dk.lannerex.siesta.models.cleanarchmodels.domain.orders.Order;
import dk.lannerex.siesta.synchronizers.DataSynchronizer;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OfflineOrderTest extends AppTestCase {

    @Test
    public void anOrderPlacedOfflineWaitsAndGoesOutWhenTheConnectionReturns() {
        ProductsActivity products = ShopDriver.open(ProductsActivity.class, "buyer@example.com", "buyer-pass-1");
        waitFor(() -> ShopDriver.gridNames(products).size() == 7);
        ShopDriver.row(products, R.id.productsRecyclerView, R.id.skuTextView, "WB-10").findViewById(R.id.addToCartButton).performClick();
        CartActivity cart = ShopDriver.followGoToCart(products, CartActivity.class);
        waitFor(() -> "Items: 1".equals(ShopDriver.text(cart, R.id.totalItemsTextView)));
        // Sets the sync status for products and customers to true before the order is placed.
        PreferencesManager.getInstance().setSyncStatus(DataSynchronizer.DataSyncCategory.PRODUCTS, true);
        PreferencesManager.getInstance().setSyncStatus(DataSynchronizer.DataSyncCategory.CUSTOMERS, true);
        // Snapshot of the server's orders, so that index before.size() later picks out the one new
        // order.
        List<JsonObject> before = server.getOrders();

        ShopDriver.setOnline(false);
        cart.findViewById(R.id.placeOrderButton).performClick();
        assertEquals(cart.getString(R.string.order_sync_later), ShadowToast.getTextOfLatestToast());
        Order waiting = RealmManager.getInstance().getFirstSyncOrder(Order.OrderStatus.WAITING.name());
        assertEquals("WB-10", waiting.getItems().get(0).getSku());
        // The same customer id 2 is expected again in the order that reaches the server, and in
        // the server cart check at the end.
        assertEquals(2, waiting.getCustomerId());
        // The restarted cart is empty, and placing from it must leave exactly one local order, so
        // an empty cart adds nothing.
        CartActivity empty = AppDriver.openStarted(cart, CartActivity.class);
        empty.findViewById(R.id.placeOrderButton).performClick();
        assertEquals(1, RealmManager.getInstance().getOrders().size());
        assertEquals(before.size(), server.getOrders().size());

        ShopDriver.setOnline(true);
        waitFor(() -> server.getOrders().size() == before.size() + 1
                && RealmManager.getInstance().getFirstSyncOrder(Order.OrderStatus.WAITING.name()) == null);
        JsonObject sent = server.getOrders().get(before.size());
        assertEquals(2, sent.getAsJsonObject("customer").get("id").getAsInt());
        assertEquals("WB-10", sent.getAsJsonArray("lines").get(0).getAsJsonObject().get("sku").getAsString());
        // The local list still holds one order, now with the server's id, so the waiting copy was
        // replaced rather than duplicated.
        waitFor(() -> RealmManager.getInstance().getOrders().size() == 1
                && RealmManager.getInstance().getOrders().get(0).getId() == sent.get("id").getAsInt());
        // The server cart for customer 2 is empty once the order has gone out.
        assertEquals(Collections.emptyList(), ShopDriver.serverCart(server, 2));
    }
}

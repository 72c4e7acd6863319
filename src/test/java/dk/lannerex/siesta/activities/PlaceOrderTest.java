/*
 * Follows an order from the cart to the server and on to the order history. A product and a
 * customer are picked, the Express type and a note are set, and the cart activity is destroyed. A
 * rebuilt cart must restore the item and the type before the order is placed. The server's copy
 * must carry the customer id, the type and the note. A new My orders screen lists the order as
 * pending, and tapping it opens details with the id, names, total and product.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class PlaceOrderTest extends AppTestCase {

    @Test
    public void aPlacedOrderReachesTheServerWithItsRestoredTypeAndShowsInMyOrdersWithItsDetails() {
        AppDriver.logIn("appuser@example.com", "PASSWORD_PLACEHOLDER");
        Robolectric.buildActivity(HomePageActivity.class).setup();
        ActivityController<CartActivity> first = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity cart = first.get();
        ShopDriver.pick(cart.findViewById(R.id.productAutocompleteEditText), "HX-2", "Heat pump HX-200");
        // Picking a product updates the server cart for id 1 straight away, so the wait checks the
        // server rather than the screen.
        waitFor(() -> ShopDriver.serverCart(server, 1).equals(Collections.singletonList("HX-200 x1")));
        cart.findViewById(R.id.customer_autocomplete).findViewById(R.id.wrapper).performClick();
        ShopDriver.pick(cart.findViewById(R.id.customerSearchEditText), "hanne", "Hanne Hansen");
        cart.findViewById(R.id.orderTypeAutocompleteTextView).performClick();
        ShopDriver.choose("Express");
        ((EditText) cart.findViewById(R.id.noteTextInput)).setText("Ring twice");
        // Destroying the first activity forces the next one to rebuild the cart from stored state,
        // not from in-memory fields.
        first.pause().stop().destroy();

        CartActivity reopened = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> "Items: 1".equals(ShopDriver.text(reopened, R.id.totalItemsTextView))
                && reopened.findViewById(R.id.placeOrderButton).isEnabled());
        // The order type chosen before the destroy must come back in the rebuilt cart.
        assertEquals("Express", ShopDriver.text(reopened, R.id.orderTypeAutocompleteTextView));
        List<JsonObject> before = server.getOrders();
        reopened.findViewById(R.id.placeOrderButton).performClick();
        // The new order is the one at index before.size() in the server's list.
        waitFor(() -> server.getOrders().size() == before.size() + 1);
        JsonObject order = server.getOrders().get(before.size());
        assertEquals(101, order.getAsJsonObject("customer").get("id").getAsInt());
        // The Express label chosen in the dropdown arrives at the server as the numeric type 2.
        assertEquals(2, order.get("type").getAsInt());
        assertEquals("Ring twice", order.get("note").getAsString());
        waitFor(() -> reopened.getString(R.string.order_success).equals(ShadowToast.getTextOfLatestToast()));

        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        String id = order.get("id").getAsString();
        // Waits until the list holds more than one child before searching for the order's row.
        waitFor(() -> ((android.support.v7.widget.RecyclerView) orders.findViewById(R.id.ordersRecyclerView)).getChildCount() > 1);
        // The row is found by the "Order #" label built from the server's id, so only the order
        // just placed can match.
        View row = ShopDriver.row(orders, R.id.ordersRecyclerView, R.id.orderIdTextView, "Order #" + id);
        assertEquals("Hanne Hansen", ((android.widget.TextView) row.findViewById(R.id.targetNameTextView)).getText().toString());
        assertEquals("Pending", ((android.widget.TextView) row.findViewById(R.id.statusTextView)).getText().toString());

        row.findViewById(R.id.wrapper).performClick();
        OrderDetailsActivity details = AppDriver.openStarted(orders, OrderDetailsActivity.class);
        assertEquals(id, ShopDriver.text(details, R.id.orderIdTextView));
        assertEquals("Hanne Hansen", ShopDriver.text(details, R.id.customerNameTextView));
        assertEquals("Alex Appuser", ShopDriver.text(details, R.id.salesNameTextView));
        // One HX-200 at 4990 gives this total.
        assertEquals("\u20ac 4990", ShopDriver.text(details, R.id.orderTotalTextView));
        waitFor(() -> AppDriver.findText(details.findViewById(R.id.orderProductsRecyclerView), "Heat pump HX-200") != null);
    }
}

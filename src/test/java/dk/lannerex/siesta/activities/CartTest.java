/*
 * Drives the shop screens against the test server. Products are added to the cart from the product
 * grid, quantities are changed and lines removed in the cart, and coupons are applied and
 * cancelled. Each step checks both the displayed totals and the server-side cart. Server delays
 * make the cart's answer arrive after the customer save, and the screen must still show the
 * current cart. A second test covers the cart's product search popup.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppDriver;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class CartTest extends AppTestCase {

    @Test
    public void addedProductsFillTheCartAndQuantitiesLinesAndCouponsSetTheTotals() {
        ProductsActivity products = ShopDriver.open(ProductsActivity.class, "buyer@example.com", "buyer-pass-1");
        // The grid is filled asynchronously, so the test waits until all seven products are
        // listed.
        waitFor(() -> ShopDriver.gridNames(products).size() == 7);
        View hx200 = ShopDriver.row(products, R.id.productsRecyclerView, R.id.skuTextView, "HX-200");
        // Plus raises the count from one to two before adding, so the server cart holds HX-200 x2.
        hx200.findViewById(R.id.plusButton).performClick();
        hx200.findViewById(R.id.addToCartButton).performClick();
        waitFor(() -> ShopDriver.serverCart(server, 2).equals(Collections.singletonList("HX-200 x2")));
        View hx300 = ShopDriver.row(products, R.id.productsRecyclerView, R.id.skuTextView, "HX-300");
        ((EditText) hx300.findViewById(R.id.cartItemCountEditText)).setText("");
        hx300.findViewById(R.id.addToCartButton).performClick();
        waitFor(() -> ShopDriver.serverCart(server, 2).equals(Arrays.asList("HX-200 x2", "HX-300 x1")));

        // The buyer's own customer is saved after the cart's answer is made, and that answer arrives last.
        server.delay("PUT /api/v1/front/ecommerce/cart/customer", 300, 0);
        server.delay("GET /api/v1/front/ecommerce/cart", 0, 1000);
        CartActivity cart = ShopDriver.followGoToCart(products, CartActivity.class);
        // Waits for both the item count and an enabled order button, so the totals are read from
        // the settled screen.
        waitFor(() -> "Items: 2".equals(ShopDriver.text(cart, R.id.totalItemsTextView)) && cart.findViewById(R.id.placeOrderButton).isEnabled());
        // HX-200 costs 4,990.00 and HX-300 costs 6,490.00, so 2 × 4,990 + 6,490 = 16,470.00.
        assertTotals(cart, "16,470.00", "0.00", "16,470.00");

        EditText count = ShopDriver.row(cart, R.id.products_recycler_view, R.id.orderProductName, "Heat pump HX-300").findViewById(R.id.orderProductCount);
        count.requestFocus();
        count.setText("3");
        // The new count takes effect when focus leaves the field. The totals update at once, while
        // the server cart is awaited.
        count.clearFocus();
        // Raising HX-300 to three adds 2 × 6,490 = 12,980 to the subtotal: 16,470 + 12,980 =
        // 29,450.00.
        assertTotals(cart, "29,450.00", "0.00", "29,450.00");
        waitFor(() -> ShopDriver.serverCart(server, 2).equals(Arrays.asList("HX-200 x2", "HX-300 x3")));

        applyCoupon(cart, "SUMMER99");
        // An unknown code shows the invalid-coupon message and leaves the discount at zero.
        waitFor(() -> AppDriver.findText(cart.getWindow().getDecorView(), cart.getString(R.string.invalid_coupon_code)) != null);
        assertTotals(cart, "29,450.00", "0.00", "29,450.00");
        applyCoupon(cart, "WELCOME10");
        waitFor(() -> "Discount: \u20ac 2,945.00".equals(ShopDriver.text(cart, R.id.discountTextView)));
        // WELCOME10 takes 10 percent: 2,945.00 off 29,450.00 leaves 26,505.00.
        assertTotals(cart, "29,450.00", "2,945.00", "26,505.00");

        ShopDriver.row(cart, R.id.products_recycler_view, R.id.orderProductName, "Heat pump HX-200").findViewById(R.id.orderProductRemoveButton).performClick();
        waitFor(() -> "Items: 1".equals(ShopDriver.text(cart, R.id.totalItemsTextView)));
        // The coupon stays after the removal. Three HX-300s make 19,470.00, 10 percent of that is
        // 1,947.00, and 17,523.00 remains.
        assertTotals(cart, "19,470.00", "1,947.00", "17,523.00");
        assertEquals(Collections.singletonList("HX-300 x3"), ShopDriver.serverCart(server, 2));

        // With a coupon applied, the same button cancels it, which brings the discount back to
        // zero.
        cart.findViewById(R.id.couponApplyCancelButton).performClick();
        waitFor(() -> "Discount: \u20ac 0.00".equals(ShopDriver.text(cart, R.id.discountTextView)));
        assertTotals(cart, "19,470.00", "0.00", "19,470.00");
    }

    @Test
    public void theCartsProductSearchOffersWhatTheCartTakesAndItsNoticeAddsNothing() {
        CartActivity cart = ShopDriver.open(CartActivity.class, "appuser@example.com", "PASSWORD_PLACEHOLDER");
        EditText search = cart.findViewById(R.id.productAutocompleteEditText);
        search.requestFocus();
        search.setText("heat pump");
        waitFor(() -> ShopDriver.popupRow("Heat pump HX-300") != null);
        // The popup offers products matching the text but not the discontinued one.
        assertNull(ShopDriver.popupRow("Heat pump HX-100 (discontinued)"));

        search.setText("brack");
        waitFor(() -> ShopDriver.popupRow("Wall bracket") != null);
        // The notice then shows in the row that held Wall bracket, and it adds nothing.
        ShopDriver.pick(search, "qwxzy", cart.getString(R.string.no_products_found));
        // Picking the HX-300 row adds one unit to the server cart, and the screen counts one item.
        ShopDriver.pick(search, "heat pump", "Heat pump HX-300");
        waitFor(() -> ShopDriver.serverCart(server, 1).equals(Collections.singletonList("HX-300 x1")));
        assertEquals("Items: 1", ShopDriver.text(cart, R.id.totalItemsTextView));
    }

    /**
     * Types a code and presses the button that applies it, or cancels a coupon already applied.
     */
    private static void applyCoupon(CartActivity cart, String code) {
        ((EditText) cart.findViewById(R.id.couponEditText)).setText(code);
        cart.findViewById(R.id.couponApplyCancelButton).performClick();
    }

    /**
     * Compares the three euro amounts with their labels, formatted with thousands separators and
     * two decimals.
     */
    private static void assertTotals(CartActivity cart, String subtotal, String discount, String total) {
        assertEquals("Subtotal: \u20ac " + subtotal, ShopDriver.text(cart, R.id.subtotalTextView));
        assertEquals("Discount: \u20ac " + discount, ShopDriver.text(cart, R.id.discountTextView));
        assertEquals("Total: \u20ac " + total, ShopDriver.text(cart, R.id.totalPriceTextView));
    }
}

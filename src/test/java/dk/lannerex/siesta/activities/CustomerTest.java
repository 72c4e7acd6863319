/*
 * Drives the cart's customer picker and the create-customer screen against the local test server,
 * and checks what the server stores as well as what is shown. A sales rep first searches, gets the
 * no-match notice and picks an existing customer. Then they try to create a customer with a bad
 * email, which is refused without a request. A valid customer is then created while the screen
 * pauses and resumes. Its result is handed back to the cart while the server delays answers out of
 * order. cartCustomer reads the server's cart to confirm which customer the order goes to.
 */
package dk.lannerex.siesta.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.testing.AppTestCase;
import dk.lannerex.siesta.testing.ShopDriver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class CustomerTest extends AppTestCase {

    @Test
    public void aSalesRepChoosesACustomerOrCreatesOneAndABadEmailIsRefused() {
        ActivityController<CartActivity> screen = ShopDriver.openScreen(CartActivity.class, "appuser@example.com", "PASSWORD_PLACEHOLDER");
        CartActivity cart = screen.get();
        // Tapping the wrapper opens the search field of the customer autocomplete.
        cart.findViewById(R.id.customer_autocomplete).findViewById(R.id.wrapper).performClick();
        EditText search = cart.findViewById(R.id.customerSearchEditText);
        search.requestFocus();
        search.setText("hanne");
        // Picking is only possible once the popup lists matching rows.
        waitFor(() -> ShopDriver.popupRow("Hanne Hansen") != null);
        // The notice then shows in the row that held Hanne Hansen, and it picks nobody.
        ShopDriver.pick(search, "nobody", cart.getString(R.string.no_customers_found));
        assertEquals(cart.getString(R.string.no_customer_selected), ShopDriver.text(cart, R.id.customerNameText));
        ShopDriver.pick(search, "varme", "Sven Svensson");
        // The choice is saved by a request, so the test waits for both the server's cart and the
        // label.
        waitFor(() -> cartCustomer() == 102 && "Sven Svensson".equals(ShopDriver.text(cart, R.id.customerNameText)));
        assertEquals("Sven Svensson", ShopDriver.text(cart, R.id.customerNameText));

        cart.findViewById(R.id.createCustomerButton).performClick();
        screen.pause();
        // The create button starts CreateCustomerActivity for a result. Its intent builds the real
        // screen here, and the same intent later routes the result back to the cart.
        ShadowActivity.IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
        ActivityController<CreateCustomerActivity> createScreen = Robolectric.buildActivity(CreateCustomerActivity.class, started.intent).setup();
        CreateCustomerActivity create = createScreen.get();
        type(create, R.id.customerFirstNameTextInput, "Ida");
        type(create, R.id.customerLastNameTextInput, "Isaksen");
        // The email lacks an @ and must be refused.
        type(create, R.id.customerEmailTextInput, "ida.isaksen.example");
        type(create, R.id.customerCompanyTextInput, "Isaksen VVS");
        type(create, R.id.customerAddressPrimaryTextInput, "Havnegade 2");
        type(create, R.id.customerZipCodeTextInput, "5000");
        type(create, R.id.customerCityTextInput, "Odense");
        type(create, R.id.countryAutocompleteEditText, "Denmark");
        type(create, R.id.customerGroupAutocompleteEditText, "Installers");
        // The count before the attempt shows that the refused attempt posted nothing, and it gives
        // the index of the new customer later.
        int customers = server.getCustomers().size();
        create.findViewById(R.id.createUserButton).performClick();
        // Lets the main looper run once so the validation message is shown.
        waitFor(() -> true);
        assertEquals(create.getString(R.string.invalid_email), ShopDriver.text(create, R.id.emailErrorTextView));
        assertEquals(customers, server.getCustomers().size());

        type(create, R.id.customerEmailTextInput, "ida@isaksen.example");
        // The customer is saved late, while the user has briefly left the screen.
        server.delay("POST /api/v1/front/ecommerce/customers", 300, 0);
        create.findViewById(R.id.createUserButton).performClick();
        // Pausing and resuming while the delayed POST is pending must not stop the answer from
        // finishing the screen.
        createScreen.pause();
        createScreen.resume();
        waitFor(create::isFinishing);
        // The new customer is appended after the existing ones, so its index is the old count.
        JsonObject created = server.getCustomers().get(customers);
        assertEquals("ida@isaksen.example", created.get("email").getAsString());
        // The group, typed by its name, is sent as a numeric id.
        assertEquals(2, created.get("groupId").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        // Back on the cart, the new customer is saved late and the cart's answer, made before that
        // with Sven Svensson, arrives last: the screen keeps the customer the order goes to.
        server.delay("PUT /api/v1/front/ecommerce/cart/customer", 300, 0);
        server.delay("GET /api/v1/front/ecommerce/cart", 0, 1000);
        // Delivers the create screen's result intent to the cart, as the platform would on return.
        shadowOf(cart).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(create).getResultIntent());
        screen.resume();
        // The 2000 ms deadline outlasts the delays set above, so the check runs only after the
        // late answers have arrived.
        long answered = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > answered && cartCustomer() == created.get("id").getAsInt());
        assertEquals("Ida Isaksen", ShopDriver.text(cart, R.id.customerNameText));
    }

    /**
     * Returns the customer id of the first server cart for sales rep 1 that holds a customer
     * object, or 0 when there is none.
     */
    private int cartCustomer() {
        for (JsonObject cart : server.getCarts()) {
            if (cart.get("salesRepId").getAsInt() == 1 && cart.get("customer").isJsonObject()) {
                return cart.getAsJsonObject("customer").get("id").getAsInt();
            }
        }
        return 0;
    }

    /**
     * Sets the text directly, without key events.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}

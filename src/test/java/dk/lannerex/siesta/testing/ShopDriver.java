/*
 * Shared steps for the e-commerce tests. openScreen logs in, builds HomePageActivity once and
 * drains the looper before building the target screen. gridNames reads the product grid from the
 * Epoxy adapter's models rather than its views, so rows off screen count too. The remaining steps
 * find rows in lists and in the latest popup, follow the snackbar's go-to-cart action, read a
 * user's carts straight from the server's stored JSON, and toggle connectivity while delivering
 * the change broadcast by hand.
 */
package dk.lannerex.siesta.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.airbnb.epoxy.EpoxyControllerAdapter;
import com.airbnb.epoxy.EpoxyModel;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.activities.HomePageActivity;
import dk.lannerex.siesta.adapters.epoxy.products.ProductItemEpoxyModel_;
import dk.lannerex.stubserver.SiestaStubServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Steps the e-commerce tests share: a shop screen, the product grid, cart rows, popups, the server cart, the network. */
public final class ShopDriver {

    private ShopDriver() {}

    /** Logs in, passes the first screen (which takes on the account's theme) and opens the screen. */
    public static <T extends Activity> T open(Class<T> screen, String email, String password) {
        // The controller is dropped, so the screen cannot be driven through its lifecycle later.
        return openScreen(screen, email, password).get();
    }

    /** As open, keeping the screen's controller so a test can leave it and come back. */
    public static <T extends Activity> ActivityController<T> openScreen(Class<T> screen, String email, String password) {
        AppDriver.logIn(email, password);
        // The home screen is set up and left running; only its controller reference is discarded.
        Robolectric.buildActivity(HomePageActivity.class).setup();
        // A single looper drain lets work that the home screen posted run before the target screen
        // is built.
        AppTestCase.waitFor(() -> true);
        return Robolectric.buildActivity(screen).setup();
    }

    /** The names in the product grid's rows, in order; a row still waiting for its page counts as null. */
    public static List<String> gridNames(Activity products) {
        RecyclerView grid = products.findViewById(R.id.productsRecyclerView);
        List<String> names = new ArrayList<>();
        // getCopyOfModels gives a snapshot of the models in adapter order. The cast assumes the
        // grid's adapter is an EpoxyControllerAdapter.
        for (EpoxyModel<?> model : ((EpoxyControllerAdapter) grid.getAdapter()).getCopyOfModels()) {
            // Models of any other type are skipped.
            if (model instanceof ProductItemEpoxyModel_) {
                ProductItemEpoxyModel_ row = (ProductItemEpoxyModel_) model;
                // For example, two loaded products followed by one pending page give ["HX-200",
                // "HX-300", null].
                names.add(row.isPlaceholder() ? null : row.productName());
            }
        }
        return names;
    }

    /** The shown row of a list whose text view `id` reads `text`. */
    public static View row(Activity screen, int listId, int id, String text) {
        RecyclerView list = screen.findViewById(listId);
        // Only attached children are searched. Unlike SharingTestCase.row, a miss throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(id);
            if (label != null && text.contentEquals(label.getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    public static String text(Activity screen, int id) {
        // Throws if the view is missing or is not a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types into an autocomplete field and taps the popup's row that shows `choice`. */
    public static void pick(EditText field, String query, String choice) {
        // Focus is requested before the text is set, as when a user taps into the field and types.
        field.requestFocus();
        // The whole query is set in one call.
        field.setText(query);
        choose(choice);
    }

    /** Taps the row of the open popup that shows `choice`. */
    public static void choose(String choice) {
        // Polls until the popup shows the row, then looks the row up again, because the polled
        // value is not kept.
        AppTestCase.waitFor(() -> popupRow(choice) != null);
        popupRow(choice).performClick();
        // Drains the looper once so the pick's effects run.
        AppTestCase.waitFor(() -> true);
    }

    /** The shown row of the open popup that shows `text`, or null. */
    public static View popupRow(String text) {
        // Only the most recent popup window counts, and if it is not showing the method gives
        // null.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing()) return null;
        // The popup's content view must itself be a RecyclerView, otherwise this cast throws.
        RecyclerView rows = (RecyclerView) popup.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row matches if the text appears anywhere inside it, and the first matching
            // attached row wins.
            if (AppDriver.findText(rows.getChildAt(i), text) != null) return rows.getChildAt(i);
        }
        return null;
    }

    /** Clicks the "go to cart" action of the snackbar shown on the screen and opens the cart it starts. */
    public static <T extends Activity> T followGoToCart(Activity from, Class<T> cart) {
        // The action label comes from the app's resources, so the lookup follows the current
        // locale.
        AppTestCase.waitFor(() -> AppDriver.findText(from.getWindow().getDecorView(), from.getString(R.string.go_to_cart)) != null);
        AppDriver.findText(from.getWindow().getDecorView(), from.getString(R.string.go_to_cart)).performClick();
        // Lets the snackbar's dismissal run out as on a device, or the next screen's snackbars queue behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return AppDriver.openStarted(from, cart);
    }

    /** The server cart of the user: its lines by sku with their quantities, e.g. "HX-200 x2". */
    public static List<String> serverCart(SiestaStubServer server, int userId) {
        List<String> lines = new ArrayList<>();
        for (JsonObject cart : server.getCarts()) {
            // Carts whose salesRepId differs from userId are skipped, and a cart without that key
            // throws.
            if (cart.get("salesRepId").getAsInt() != userId) continue;
            for (JsonElement line : cart.getAsJsonArray("lines")) {
                // A line with sku "HX-200" and quantity 2 becomes "HX-200 x2". Lines from several
                // matching carts are listed in the order the server gives them.
                lines.add(line.getAsJsonObject().get("sku").getAsString() + " x" + line.getAsJsonObject().get("quantity").getAsInt());
            }
        }
        return lines;
    }

    /**
     * Switches the device's network on or off and tells the app's receivers, which the system calls
     * with the application they were registered from (Robolectric would hand them its base context).
     */
    public static void setOnline(boolean online) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device appear offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // This is the action string that connectivity-change receivers are registered for.
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        // Only receivers registered on the application that match this intent are called.
        for (BroadcastReceiver receiver : shadowOf((Application) app).getReceiversForIntent(change)) {
            // onReceive runs at once on the calling thread, with the application as its context.
            receiver.onReceive(app, change);
        }
        // Drains the looper so the work the receivers posted runs before the test goes on.
        AppTestCase.waitFor(() -> true);
    }

}

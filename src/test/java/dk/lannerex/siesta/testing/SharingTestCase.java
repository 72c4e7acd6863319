/*
 * Sharing tests log in by calling UserManager directly and wait for the sticky
 * UserLoginCompletionEvent. markContent taps share buttons on the publications screen, inside the
 * Brochures folder, and on the products screen. row searches the first RecyclerView below a view
 * and returns null rather than failing, so it can serve inside waitFor conditions. draft reads the
 * current user's saved share draft. setOnline changes connectivity without notifying receivers,
 * and started builds whichever screen was asked for last.
 */
package dk.lannerex.siesta.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.activities.ProductsActivity;
import dk.lannerex.siesta.activities.PublicationsActivity;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.UserLoginCompletionEvent;
import dk.lannerex.siesta.managers.PreferencesManager;
import dk.lannerex.siesta.managers.UserManager;
import dk.lannerex.siesta.models.SharePostPayload;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Sharing tests: the seed user logs in and marks content for sharing from the content screens. */
public abstract class SharingTestCase extends AppTestCase {

    protected void logIn() {
        // The application is cast to SiestaApplication, so these tests need the app's own
        // Application class.
        UserManager.getInstance().sendLoginRequest("appuser@example.com", "PASSWORD_PLACEHOLDER", (SiestaApplication) RuntimeEnvironment.getApplication());
        // The event is sticky, so it stays after the login finishes. resetProcess empties sticky
        // events, so an earlier test's login cannot satisfy this poll.
        waitFor(() -> EventBusProvider.getInstance().getStickyEvent(UserLoginCompletionEvent.class) != null);
    }

    /** Marks "Price list 2024" and "Company brochure" on the publications screen and HX-200 on the products screen. */
    protected ActivityController<ProductsActivity> markContent() {
        ActivityController<PublicationsActivity> publications = Robolectric.buildActivity(PublicationsActivity.class).setup();
        View list = publications.get().findViewById(R.id.recyclerView);
        // Both rows have to be attached: the publication to share, and the Brochures folder that
        // leads to the second one.
        waitFor(() -> row(list, R.id.title, "Price list 2024") != null && row(list, R.id.title, "Brochures") != null);
        row(list, R.id.title, "Price list 2024").findViewById(R.id.shareButtonWrapper).performClick();
        // The folder row's click target is found through another module's R class, while its title
        // uses this module's R.
        row(list, R.id.title, "Brochures").findViewById(dk.lannerex.omron.R.id.wrapper).performClick();
        // After the folder opens, the list is looked up again through the activity, and the poll
        // waits until its contents show Company brochure.
        waitFor(() -> row(publications.get().findViewById(R.id.recyclerView), R.id.title, "Company brochure") != null);
        row(publications.get().findViewById(R.id.recyclerView), R.id.title, "Company brochure").findViewById(R.id.shareButtonWrapper).performClick();

        // The products screen is built while the publications screen is still alive. Neither is
        // destroyed here.
        ActivityController<ProductsActivity> products = Robolectric.buildActivity(ProductsActivity.class).setup();
        // Product rows are matched by their SKU text, not by a title.
        waitFor(() -> row(products.get().findViewById(R.id.productsRecyclerView), dk.lannerex.omron.R.id.skuTextView, "HX-200") != null);
        row(products.get().findViewById(R.id.productsRecyclerView), dk.lannerex.omron.R.id.skuTextView, "HX-200").findViewById(R.id.shareButtonWrapper).performClick();
        return products;
    }

    /** The shown row of the list in (or at) view whose view textId reads text, or null. */
    protected static View row(View view, int textId, String text) {
        RecyclerView list = recycler(view);
        // A missing list ends the loop at once, so the method returns null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(textId);
            if (shown != null && text.contentEquals(shown.getText())) return list.getChildAt(i);
        }
        return null;
    }

    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        // Depth-first in child order, checking the view itself first, so the first RecyclerView
        // found wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    protected static SharePostPayload draft() {
        // The draft is keyed by the current user's id, so it reflects whoever is logged in.
        return PreferencesManager.getInstance().getShareDraft(UserManager.getInstance().getUserID());
    }

    protected static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. Unlike ShopDriver.setOnline, no receiver is told,
        // so the app only sees the change on its next connectivity check.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Starts the screen that from asked for last. */
    protected static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Consumes the intent that from started last. The new screen is set up with that intent.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
    }
}

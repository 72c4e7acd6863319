package dk.lannerex.siesta.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.activities.HomePageActivity;
import dk.lannerex.siesta.activities.LauncherActivity;
import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.siesta.events.UserLoginCompletionEvent;
import dk.lannerex.siesta.managers.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps the app's tests share: logging in through UserManager, following a started screen, reading a screen. */
public final class AppDriver {

    private AppDriver() {}

    /** Logs in through UserManager and waits until the login, with its configuration, is complete. */
    public static void logIn(String email, String password) {
        UserManager.getInstance().login(email, password, (SiestaApplication) RuntimeEnvironment.getApplication());
        AppTestCase.waitFor(() -> EventBusProvider.getInstance().getStickyEvent(UserLoginCompletionEvent.class) != null);
        UserLoginCompletionEvent event = EventBusProvider.getInstance().removeStickyEvent(UserLoginCompletionEvent.class);
        assertTrue("login failed", event.isSuccessful());
    }

    /** Logs in, then starts the app from its launcher and opens the home page it leads to. */
    public static HomePageActivity logInAndStart(String email, String password) {
        logIn(email, password);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppTestCase.waitFor(launcher::isFinishing);
        return openStarted(launcher, HomePageActivity.class);
    }

    /** The titles of the drawer's entries, in order. */
    public static List<String> drawerTitles(Activity screen) {
        Menu menu = ((NavigationView) screen.findViewById(R.id.navigation_drawer_view)).getMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle().toString());
        }
        return titles;
    }

    /** Taps the shown view and lets the main looper run, as after a real tap (ButterKnife takes one tap per frame). */
    public static void click(View view) {
        assertTrue("not shown", view.isShown());
        view.performClick();
        AppTestCase.waitFor(() -> true);
    }

    /** The screen the given activity started last (waiting for it), which must be of the given class, created and resumed. */
    public static <T extends Activity> T openStarted(Activity from, Class<T> type) {
        return openStartedScreen(from, type).get();
    }

    /** As openStarted, keeping the screen's controller so a test can have the system recreate it. */
    public static <T extends Activity> ActivityController<T> openStartedScreen(Activity from, Class<T> type) {
        AppTestCase.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, next).setup();
        AppTestCase.waitFor(() -> true);
        return screen;
    }

    /** The texts a user sees under root: shown text views and the hints of empty fields. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            texts.add(((EditText) view).getHint().toString());
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The shown view under root whose text is the given one, or null. */
    public static TextView findText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

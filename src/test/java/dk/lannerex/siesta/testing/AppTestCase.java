/*
 * Gives every server-facing Robolectric test its own freshly started SiestaStubServer, and offers
 * helpers to wipe process-wide state and to poll for asynchronous results. JUnit runs startServer
 * before each test and stopServer after it, so no server instance outlives its test. Under the
 * paused looper mode, work posted to the main thread only runs when a test idles the looper, and
 * waitFor does that between polls. resetProcess nulls self-typed static fields and empties the
 * EventBus maps, so the next Application starts without objects left by an earlier test.
 */
package dk.lannerex.siesta.testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import dk.lannerex.siesta.bus.EventBusProvider;
import dk.lannerex.stubserver.SiestaStubServer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Paths;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * Base of the app's Robolectric tests that talk to the server: starts the local stand-in server on
 * the port that res/raw/client.json names before each test and stops it after.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestCase {

    /**
     * ReaderTestCase builds its raw request URLs from this value too, so it must equal the port
     * the app's configuration points at.
     */
    public static final int PORT = 8089;
    /**
     * Names are kept as strings rather than class literals, so the list can hold classes that are
     * absent from the test classpath; resetProcess skips those.
     */
    private static final String[] SINGLETONS = {
            "dk.lannerex.android.push.PushConfigManager", "dk.lannerex.siesta.managers.UserManager",
            "dk.lannerex.siesta.managers.ConfigurationManager", "dk.lannerex.siesta.managers.PushManager",
            "dk.lannerex.siesta.managers.PreferencesManager", "dk.lannerex.siesta.managers.HomePageManager",
            "dk.lannerex.siesta.managers.NetworkManager", "dk.lannerex.siesta.managers.FormsManager",
            "dk.lannerex.siesta.managers.SiestaDownloadManager", "dk.lannerex.siesta.managers.RealmManager",
            "dk.lannerex.siesta.managers.GoogleAnalyticsManager", "dk.lannerex.siesta.managers.StateManager",
            "dk.lannerex.siesta.managers.AnalyticsManager", "dk.lannerex.siesta.managers.PiwikAnalyticsManager",
            "dk.lannerex.pdf.analytics.AnalyticsManagerClient", "org.piwik.sdk.Piwik",
            "com.google.firebase.iid.FirebaseInstanceId", "com.google.firebase.FirebaseApp",
            "com.google.android.gms.analytics.GoogleAnalytics", "com.squareup.picasso.Picasso",
            "android.support.v4.content.LocalBroadcastManager"};

    protected SiestaStubServer server;

    @Before
    public void startServer() throws Exception {
        // The seed path is relative, so it resolves against the working directory the test run
        // uses.
        server = new SiestaStubServer(Paths.get("stubs/dk/lannerex/stubserver/seed"));
        server.start(PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Clears the process-wide singletons, the local broadcast receivers and the EventBus that an
     * earlier test's Application left behind; TestSiestaApplication calls it before the app starts.
     */
    public static void resetProcess() throws ReflectiveOperationException {
        for (String name : SINGLETONS) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException notBuiltYet) {
                continue;
            }
            for (Field field : type.getDeclaredFields()) {
                int mod = field.getModifiers();
                // Only static, non-final fields whose declared type is exactly the class itself
                // are cleared, which is the usual held-instance field; static final fields cannot
                // be written this way, and statics of other types are left as they are.
                if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The bus instance is kept, and only its private subscriber and sticky-event maps are
        // emptied, so subscribers from an earlier test stop getting events and its sticky events
        // (such as a finished login) are not seen again.
        EventBus bus = EventBusProvider.getInstance();
        // These are private field names inside EventBus; if the library lacks one,
        // getDeclaredField throws NoSuchFieldException, which resetProcess passes on.
        for (String name : new String[]{"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
            Field field = EventBus.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(bus)).clear();
        }
    }

    /** Runs the main looper and waits (up to 15 s) while background calls to the server finish. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, 15000 ms from the call, and covers both looper idling
        // and the background threads that serve the server calls.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // With the looper paused, callbacks that background threads post to the main thread
            // only run here, so the looper is idled before each check. This is why waitFor(() ->
            // true) serves elsewhere as a single drain of the looper.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that turns true in
            // the last round still passes. Once the deadline is past, this fails the test with an
            // AssertionError.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                // A 20 ms sleep gives background threads time to progress, which allows at most
                // about 750 rounds before the deadline.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption is rethrown unchecked, so callers need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }
}

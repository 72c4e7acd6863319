/*
 * Test application that resets process-wide state before the real app starts, then renews the
 * shared API client in place. The order matters. The shared state is reset, the tap lock reopened
 * and the device id set before super.onCreate runs. The client is renewed only after that, once
 * the app's own setup is done.
 */
package dk.lannerex.siesta;

import android.provider.Settings;

import butterknife.internal.DebouncingOnClickListener;

import dk.lannerex.siesta.api.ReactiveSiestaClient;
import dk.lannerex.siesta.testing.AppTestCase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric runs the app with this (it looks for "Test" + the manifest's application class): it
 * clears what the test before left in the process (with ButterKnife's tap lock, which a test
 * ending before its looper ran leaves shut), gives the device the Android id a real device has, and
 * renews the API client, a static that still holds the test before's UserManager.
 */
public class TestSiestaApplication extends SiestaApplication {

    @Override
    public void onCreate() {
        try {
            AppTestCase.resetProcess();
            // The debounce flag is a static field, hence the null receiver in setBoolean.
            Field taps = DebouncingOnClickListener.class.getDeclaredField("enabled");
            taps.setAccessible(true);
            taps.setBoolean(null, true);
            // Set before super.onCreate, so anything the app reads during startup already sees
            // this id.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
            super.onCreate();
            ReactiveSiestaClient fresh = new ReactiveSiestaClient();
            // Walks the class chain up to Object so that inherited instance fields are copied too.
            // Static fields are skipped, and those include the shared instance field itself.
            for (Class<?> type = ReactiveSiestaClient.class; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        // Copying values into the existing object, instead of swapping the object,
                        // keeps every reference to ReactiveSiestaClient.instance pointing at the
                        // renewed state.
                        field.set(ReactiveSiestaClient.instance, field.get(fresh));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure means the test app cannot be set up, so it surfaces as an
            // unchecked error that stops startup.
            throw new IllegalStateException(e);
        }
    }
}

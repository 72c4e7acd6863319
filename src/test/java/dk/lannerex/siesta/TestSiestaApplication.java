package dk.lannerex.siesta;

import android.provider.Settings;

import dk.lannerex.siesta.testing.AppTestCase;

/**
 * Robolectric runs the app with this (it looks for "Test" + the manifest's application class): it
 * clears what an earlier test's app left in the process, and gives the device the Android id that a
 * real device has and the app's API calls send.
 */
public class TestSiestaApplication extends SiestaApplication {

    @Override
    public void onCreate() {
        try {
            AppTestCase.resetProcess();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        super.onCreate();
    }
}

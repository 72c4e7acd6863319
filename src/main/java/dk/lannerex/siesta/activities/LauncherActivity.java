/*
 * Starts the configuration fetch and waits for the application to report which Intent to open
 * next.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dk.lannerex.siesta.SiestaApplication;
import dk.lannerex.siesta.managers.ConfigurationManager;

import timber.log.Timber;

/**
 * Launcher: loads the configuration, then opens the first screen the app chooses and closes.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");

        SiestaApplication app = (SiestaApplication) getApplication();
        // The listener is set before the fetch starts, so a result that arrives at once is not
        // missed; finishing keeps the launcher out of the back stack.
        app.setOnAppInitializedListener(intent -> {
            startActivity(intent);
            finish();
        });
        ConfigurationManager.getInstance().fetchAndUpdateConfiguration(app);
    }
}

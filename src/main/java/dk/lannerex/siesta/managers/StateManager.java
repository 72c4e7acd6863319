/*
 * Loads the app's static configuration once from the raw resource client, reads it as UTF-8 text
 * and parses it with Gson into a StaticAppConfig held by a singleton. init must run before
 * getInstance returns anything but null, and before UserManager.init, which reads the config from
 * it.
 */
package dk.lannerex.siesta.managers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.models.StaticAppConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import timber.log.Timber;

public class StateManager {

    private static StateManager ourInstance;
    private StaticAppConfig config;

    public static StateManager getInstance() {
        return ourInstance;
    }

    /**
     * Only the first call reads the resource; later calls return the existing instance whatever
     * context they pass.
     */
    public static StateManager init(Context context) {
        if (ourInstance == null) {
            ourInstance = new StateManager(context);
        }
        return ourInstance;
    }

    private StateManager(Context context) {
        Timber.v("[StateManager()] init");


        InputStream is = context.getApplicationContext().getResources().openRawResource(R.raw.client);
        Writer writer = new StringWriter();

        // Read errors are logged, not rethrown, and whatever text was collected before the error
        // is still handed to Gson below.
        try {
            char[] buffer = new char[1024];
            // Copies in 1024-character chunks; the loop ends when read returns -1 at end of
            // stream.
            Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Timber.e("Error: " + e.getLocalizedMessage());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                Timber.e("Error: " + e.getLocalizedMessage());
            }
        }
        String json = writer.toString();

        Gson gson = new GsonBuilder().create();
        config = gson.fromJson(json, StaticAppConfig.class);
    }


    public StaticAppConfig getStaticAppConfig() {
        return config;
    }

}

/*
 * Opens a WebViewFragment for a URL passed in the starting intent's extras. The extras also carry
 * flags for sending headers and for enabling JavaScript, and a title. With no extras the defaults
 * stay: a null URL and both flags false. Back presses go to the fragment first, so it can handle
 * them before the activity closes.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.Toast;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.WebViewFragment;

import timber.log.Timber;

/**
 * Activity that shows the app's WebView
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Kept so that onBackPressed can reach the hosted fragment, whether it was newly made or
     * restored.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Timber.d("onCreate");
        setContentView(R.layout.activity_root);

        Bundle extras = getIntent().getExtras();
        String url = null;
        boolean useHeaders = false;
        boolean enableJs = false;

        if (extras != null) {
            url = extras.getString("UrlIntentKey");
            useHeaders = extras.getBoolean("UseHeadersIntentKey");
            enableJs = extras.getBoolean("EnableJsIntentKey");
            mTitle = extras.getString("TitleIntentKey");
        }

        if (extras != null) {
            url = extras.getString("UrlIntentKey");

            if (url == null) {
                Toast.makeText(this, R.string.Dialog_Open_Login_Error_HeaderText, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment = fragmentManager.findFragmentById(R.id.main_content);

        // Only a first creation builds the fragment from the extras; a restored fragment keeps its
        // own arguments.
        if (fragment == null) {
            fragment = WebViewFragment.newInstance(url, useHeaders, enableJs);
            fragmentManager.beginTransaction().replace(R.id.main_content, fragment, WebViewFragment.class.getSimpleName()).commit();
        }

        //Display back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // The default back handling, which closes the activity, runs only when the fragment's
        // backPressed returns false.
        if (fragment != null && fragment instanceof WebViewFragment && !((WebViewFragment) fragment).backPressed()) {
            super.onBackPressed();
        }
    }
}

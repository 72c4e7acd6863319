/*
 * Shows the login screen by placing a PublicLoginFragment in activity_root's main_content, titled
 * with the Login string; pressing up is handled as a back press.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.PublicLoginFragment;

import timber.log.Timber;

/**
 * Login screen; BaseActivity's login handler opens the first screen once the login completes.
 */
public class PublicLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        mTitle = getString(R.string.Login);

        setContentView(R.layout.activity_root);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is added only on a fresh start; after a recreation the restored fragment
        // already fills the container.
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new PublicLoginFragment(), PublicLoginFragment.class.getSimpleName()).commit();
        }

        // The fragment hides the up arrow again when the login is forced.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up press as handled once onBackPressed has closed or popped the
        // screen.
        onBackPressed();
        return true;
    }
}

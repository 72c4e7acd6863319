/*
 * Shows the sign-up screen the same way as the other single-fragment screens: a RegisterFragment
 * in activity_root's main_content, titled with the register string, with up acting as back.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.RegisterFragment;

import timber.log.Timber;

/**
 * Sign-up screen opened from the login screen; it closes after a successful registration.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        mTitle = getString(R.string.register);

        setContentView(R.layout.activity_root);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The null check keeps a restored RegisterFragment instead of replacing it with a new one,
        // which would drop its restored state.
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new RegisterFragment(), RegisterFragment.class.getSimpleName()).commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

/*
 * Shows the profile screen. After the base setup it sets the title, inflates activity_root and
 * places a ProfileFragment in its main_content container; the up arrow acts as a back press.
 */
package dk.lannerex.siesta.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import dk.lannerex.siesta.R;
import dk.lannerex.siesta.fragments.ProfileFragment;

import timber.log.Timber;

/**
 * The logged-in user's account; logging out here goes through BaseActivity's login handler.
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        mTitle = getString(R.string.profile_title);

        setContentView(R.layout.activity_root);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the earlier fragment
        // itself. A new one is added only when the container is empty, so there is never a second
        // copy on top.
        if (fragmentManager.findFragmentById(R.id.main_content) == null) {
            fragmentManager.beginTransaction().replace(R.id.main_content, new ProfileFragment(), ProfileFragment.class.getSimpleName()).commit();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
